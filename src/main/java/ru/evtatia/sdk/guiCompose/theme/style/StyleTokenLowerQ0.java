/*
 * Abstract class with an empty body: no fields, methods or constructors declared.
 */
package ru.evtatia.sdk.guiCompose.theme.style;

public abstract class StyleTokenLowerQ0 {
}
