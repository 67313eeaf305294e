/*
 * Comparator keyed on each payment tool's amount data; a tool without amount data is compared as a
 * null amount.
 */
package payment.spay;

import java.util.Comparator;

import compare.Ordering;
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody;

/**
 * Sorts payment tools by descending amount.
 */
public final class ToolAmountComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        Long firstAmount;
        // The second tool is read first, and this swap reverses the order: with amounts 100 and
        // 300 the call is compareNullable(300, 100).
        ListOfCardsResponseBody.PaymentToolInfo.Tool.AmountData amountData = ((ListOfCardsResponseBody.PaymentToolInfo.Tool) obj2).getAmountData();
        Long secondAmount = amountData != null ? Long.valueOf(amountData.getAmount()) : null;
        ListOfCardsResponseBody.PaymentToolInfo.Tool.AmountData amountData2 = ((ListOfCardsResponseBody.PaymentToolInfo.Tool) obj).getAmountData();
        if (amountData2 != null) {
            firstAmount = Long.valueOf(amountData2.getAmount());
        } else {
            firstAmount = null;
        }
        // Both arguments must be Tool instances, or the casts above throw ClassCastException.
        return Ordering.compareNullable(secondAmount, firstAmount);
    }
}
