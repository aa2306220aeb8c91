/*
 * Reformats PaymentInfoView's card number field into space-separated groups of four digits as the
 * user types. beforeTextChanged records when a single space is deleted. onTextChanged then also
 * drops the digit before that space, rebuilds the text with formatCardNumber, writes it back and
 * moves the cursor to the position formatCardNumber computed. The editing flag is false while the
 * text is written back, so the change events raised by setText itself are ignored.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 卡号文本监视器
 */
final class CardNumberTextWatcher implements TextWatcher {
    /**
     * Set by formatCardNumber and read immediately afterwards by setSelection.
     */
    private int cursorPosition;
    final PaymentInfoView paymentInfoView;
    /**
     * When false, onTextChanged does nothing; that guard prevents recursion while the watcher's
     * own setText runs.
     */
    private boolean editing;
    private boolean deleting;

    CardNumberTextWatcher(PaymentInfoView paramPaymentInfoView) {
        this.paymentInfoView = paramPaymentInfoView;
        this.editing = true;
        this.deleting = false;
    }

    // Inserts a space before every fourth digit group and tracks where the cursor lands.
    private String formatCardNumber(CharSequence cardNumberSequence,
            int cursorPos) {
        int sequenceLength = cardNumberSequence.length();
        int sequenceDigitCount = 0;
        StringBuffer cardFormattedNumber = new StringBuffer();
        for (int i = 0; i < sequenceLength; i++) {
            char sequenceChar = cardNumberSequence.charAt(i);
            if (sequenceChar != ' ') {
                sequenceDigitCount++;
                // (n & 3) == 1 means n % 4 == 1, so a space goes before the 5th, 9th, 13th and
                // later digits. "12345678" becomes "1234 5678". A space is never added before
                // the first digit.
                if ((sequenceDigitCount > 1) && ((sequenceDigitCount & 3) == 1)) {
                    cardFormattedNumber.append(' ');
                }
            }
            // When i reaches cursorPos, the cursor goes after any space just inserted but before
            // character i. For example, "12345" with cursorPos 4 gives "1234 5" and cursorPosition
            // 5.
            if (i == cursorPos)
                this.cursorPosition = cardFormattedNumber.length();
            if (sequenceChar != ' ')
                cardFormattedNumber.append(sequenceChar);
        }
        // A cursor at the end of the raw text maps to the end of the formatted text.
        if (cursorPos == sequenceLength)
            this.cursorPosition = cardFormattedNumber.length();
        return cardFormattedNumber.toString();
    }

    public final void afterTextChanged(Editable s) {
    }

    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        // Only a one-character deletion whose removed character is a space sets the flag.
        if ((count == 1) && (after == 0) && (s.charAt(start) == ' '))
            this.deleting = true;
    }

    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
        if (this.editing) {
            // At start 0 there is no preceding digit to drop, and clearing the flag keeps
            // subSequence(0, start - 1) from receiving -1.
            if (start == 0)
                this.deleting = false;
            if (this.deleting) {
                // a separator was deleted: also drop the digit in front of it
                CharSequence localCharSequence = s.subSequence(0, start - 1);
                if (start < s.length())
                    localCharSequence = localCharSequence.toString()
                            + s.subSequence(start, s.length());
                // For example, deleting the space in "1234 5" gives s "12345" and start 4, which
                // becomes "123" + "5" = "1235" with start 3. That is formatted back to "1235" with
                // the cursor at 3.
                start--;
                s = localCharSequence;
                this.deleting = false;
            }
            this.editing = false;
            // start + count is the index just past the inserted text, and count is 0 for a
            // deletion, so this is where the cursor belongs in the raw text.
            String formattedNumber = formatCardNumber(s, start + count);
            paymentInfoView.cardNumberInput.getEditText().setText(formattedNumber);
            paymentInfoView.cardNumberInput.getEditText().setSelection(cursorPosition);
            this.editing = true;
        }
    }
}
