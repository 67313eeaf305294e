/*
 * Exposes start and end positions, both raw and resolved per layout direction.
 */
package measure;

import androidx.compose.ui.unit.LayoutDirection;

public interface Measurable {

	float getStart();

	float measureStart(LayoutDirection direction);

	float getEnd();

	float measureEnd(LayoutDirection direction);
}
