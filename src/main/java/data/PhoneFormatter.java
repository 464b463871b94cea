package data;

/**
 * Shows a stored phone the Brazilian way: "+5561999998888" or "61999998888" gives
 * "(61) 99999-8888"; "6133334444" gives "(61) 3333-4444". Anything else is shown as it is.
 */
public final class PhoneFormatter {
    public static String format(String phone) {
        String digits = phone.replaceAll("\\D", "");
        if (digits.length() > 11 && digits.startsWith("55")) {
            digits = digits.substring(2);
        }
        if (digits.length() != 10 && digits.length() != 11) {
            return phone;
        }
        int split = digits.length() - 4;
        return "(" + digits.substring(0, 2) + ") " + digits.substring(2, split) + "-" + digits.substring(split);
    }
}
