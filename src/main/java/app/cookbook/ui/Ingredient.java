/*
 * Splits a free-text ingredient line into a leading quantity and the surrounding text, and renders
 * it back. parse takes the first number in the line as quantity, converts it to amount, and stores
 * text with ##QTE## where the number stood. toHtml restores the quantity in bold inside a colored
 * span, while toString rebuilds it from amount, using common fractions when showFractions is set.
 * The no-argument constructor leaves text null, and then both renderers return an empty string.
 */
package app.cookbook.ui;

import app.ralranor.importer.AppUtils;

import java.text.NumberFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Ingredient {
    public String text;
    public String quantity;
    public double amount;
    public boolean showFractions;

    public Ingredient(String ing, boolean cleanup) {
        showFractions = true;
        parse(ing, cleanup);
    }

    /**
     * Parses the ingredient.
     * This code attempts to parse an ingredient and always sets a text,
     * but it is not intended to be perfect.
     *
     * @param _ing ingredient to parse
     * @param cleanup whether leading dashes and dots are removed first
     */
    public final void parse(final String _ing, boolean cleanup) {

        String ing = _ing;

        if (cleanup) {
            ing = ing.trim();
            // Only one leading dash and then one leading dot are removed; for example, '- . 2
            // eggs' becomes '2 eggs'.
            if (ing.startsWith("-")) {
                ing = ing.substring(1).trim();
            }
            if (ing.startsWith(".")) {
                ing = ing.substring(1).trim();
            }
        }

        // Superscripts become digits and vulgar fractions become spaced ASCII fractions so the
        // number pattern can read them; '1½ cups' becomes '1 1/2  cups'.
        ing = ing.replaceAll("¹", "1")
                .replaceAll("²", "2")
                .replaceAll("³", "3")
                .replaceAll("½", " 1/2 ")
                .replaceAll("⅓", " 1/3 ")
                .replaceAll("⅔", " 2/3 ")
                .replaceAll("¼", " 1/4 ")
                .replaceAll("¾", " 3/4 ")
                .replaceAll("⅛", " 1/8 ")
                .replaceAll("⅜", " 3/8 ")
                .replaceAll("⅝", " 5/8 ")
                .replaceAll("⅞", " 7/8 ")
                .replaceAll("⁄", "/");

        try {
            // clone the string
            String tmp = ing;

            // remove any html markup, this code is convoluted
            // but it essentially replaces each character in any found <html />
            // tags with a pound sign (#)
            Pattern pattern = Pattern.compile("\\<[^>]*>", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(tmp);
            while (matcher.find()) {
                String group = matcher.group();
                // Masking keeps tmp exactly as long as ing, so an index found in tmp is also valid
                // in ing.
                tmp = tmp.replace(group, new String(new char[group.length()]).replace('\0', '#'));
            }

            // attempt to pull out numbers
            Pattern patternAmt = Pattern.compile("([0-9]+[0-9., /-]*|\\.[0-9][0-9., /-]*)", Pattern.CASE_INSENSITIVE);
            // A match starts at a digit, or at a dot before a digit, and runs on through digits,
            // dots, commas, spaces, slashes and dashes; in '1 1/2  cups' it takes '1 1/2  ',
            // trimmed to '1 1/2'.
            Matcher matcherAmt = patternAmt.matcher(tmp);
            if (matcherAmt.find()) {
                quantity = matcherAmt.group(1).trim();

                String sAmt = AppUtils.normalizeQuantity(AppUtils.normalizeSeparators(quantity));
                try {
                    // If the normalized quantity does not parse, the error is only logged and
                    // amount keeps its earlier value, 0 on a new object, while text is still
                    // built.
                    amount = Double.parseDouble(sAmt);
                } catch (NumberFormatException e) {
                    AppUtils.logError(null, "Error parsing ingredient", e);
                }
                // Searching the masked copy ignores numbers inside tags; the quantity is then cut
                // out of the unmasked string, so the example becomes '##QTE##  cups'.
                int idxQte = tmp.indexOf(quantity);
                String t = ing.substring(0, idxQte);
                t += "##QTE##";
                t += ing.substring(idxQte + quantity.length());
                text = t;
            } else {
                // no conversion rules were met, so just
                // set the text to the incoming string
                text = ing;
            }
        } catch (Exception ex) {
            // just in case...
            AppUtils.logWarning(null, "error parsing ingredient " + ing, ex);
            text = ing;
        }
    }

    /**
     * to html.
     *
     * @param textColor the text color
     * @return the string
     */
    public String toHtml(int textColor) {
        String result = "";
        if (text != null) {
            if (quantity == null) {
                result += text.replace("##QTE##", "");
            } else {
                // Only the low 24 bits of the color are kept, without zero padding: 0xFF00AA33
                // gives color:#aa33.
                String openColor = "<span style='color:#" + Integer.toHexString(0x00FFFFFF & textColor) + ";' >";
                String closeColor = "</span>";
                result += text.replace("##QTE##", openColor + "<b>" + quantity + "</b>" + closeColor);
            }

            // spaces next to other spaces become non-breaking spaces
            result = result.replaceAll("((?<= ) | (?= ))", "&nbsp;");
        }
        return result;
    }

    @Override
    public String toString() {
        String result = "";
        if (text != null) {
            if (amount == 0) { // keine zahl direkt am anfang
                // With amount 0, the quantity is printed as typed only when it contains a dash;
                // any other quantity, including one that failed to parse, is dropped.
                if (quantity != null && quantity.contains("-")) {
                    result = text.replace("##QTE##", quantity);
                } else {
                    result = text.replace("##QTE##", "");
                }
                return result;
            }

            String showAmount = "";
            boolean showFrac = showFractions;
            NumberFormat numberFormat = AppUtils.getNumberFormat();
            int digit = 0;
            // Only amounts above 1 get a whole part, so exactly 1 gives digit 0 and fractions 1.0,
            // which matches no fraction and falls back to numberFormat.
            if (amount > 1) {
                digit = (int) Math.floor(amount);
            }
            double fractions = amount - digit;
            // Fractions are tried only when the whole part is below 6: 2.5 gives digit 2, iAmount
            // 500 and '2 1/2', while 7.5 goes to numberFormat.
            if (showFrac && fractions > 0 && digit < 6) {

                // Truncating to thousandths lets close values match: 0.3333 gives 333 and shows
                // 1/3, and 0.6667 gives 666 and shows 2/3.
                int iAmount = (int) ((fractions) * 1000);
                if (iAmount == 100) {
                    showAmount = "1/10";
                } else if (iAmount == 125) {
                    showAmount = "1/8";
                } else if (iAmount == 375 || iAmount == 370 || iAmount == 380) {
                    showAmount = "3/8";
                } else if (iAmount == 166 || iAmount == 167 || iAmount == 160 || iAmount == 170) {
                    showAmount = "1/6";
                } else if (iAmount == 200) {
                    showAmount = "1/5";
                } else if (iAmount == 400) {
                    showAmount = "2/5";
                } else if (iAmount == 600) {
                    showAmount = "3/5";
                } else if (iAmount == 800) {
                    showAmount = "4/5";
                } else if (iAmount == 250) {
                    showAmount = "1/4";
                } else if (iAmount == 333 || iAmount == 334 || iAmount == 330) {
                    showAmount = "1/3";
                } else if (iAmount == 500) {
                    showAmount = "1/2";
                } else if (iAmount == 667 || iAmount == 666 || iAmount == 660 || iAmount == 670) {
                    showAmount = "2/3";
                } else if (iAmount == 750) {
                    showAmount = "3/4";
                }
            }
            if (showAmount != "") {
                // A zero whole part prints the fraction alone, so 0.5 becomes '1/2'.
                if (digit > 0) {
                    showAmount = digit + " " + showAmount;
                }
            } else {
                showAmount = numberFormat.format(amount);
            }

            result = text.replace("##QTE##", showAmount);
        }
        return result;
    }

    public Ingredient() {
    }
}
