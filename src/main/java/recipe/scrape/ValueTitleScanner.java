/*
 * Reads the element at the current match, which the caller must set with find, then moves
 * remaining past it and rebuilds matcher from tagPattern.
 */
package recipe.scrape;

import app.ralranor.importer.AppUtils;
import app.recipe.parser.HtmlDecoder;
import fr.lornerix.utils.TagNotFoundException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ValueTitleScanner extends PageScanner {

   public Pattern tagPattern;
   public Pattern altPattern;
   public String remaining;
   public Matcher matcher;
   public boolean requireHrecipe;

   /**
    * When the element text is blank, it reads the title of a class="value-title" tag whose value
    * starts with endTag and decodes the rest; <span class="value-title" title="PT45M"> with endTag
    * "PT" gives "45M". endTag is used as regex.
    */
   public final String nextValueTitle(String startTag, String endTag) {
      this.remaining = this.remaining.substring(this.matcher.end());
      int end_date;
      try {
         end_date = AppUtils.findTagEnd(0, this.remaining, startTag);
      } catch (fr.lornerix.utils.TagNotFoundException e) {
         end_date = this.remaining.length();
      }
      String value = AppUtils.stripTags(HtmlDecoder.decode(this.remaining.substring(0, end_date)));
      if (value == null || "".equals(value.trim())) {
         String block = this.remaining.substring(0, end_date);
         String regex = "<([^<> ]*)[^<>]*class=['\"]value-title['\"] title=['\"]"+endTag+"([^'\"]*)['\"][^<>]*>";
         Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
         Matcher m2 = pattern.matcher(block);
         value = HtmlDecoder.decode(m2.find() ? m2.group(2) : "");
      }
      this.remaining = this.remaining.substring(end_date);
      this.matcher = this.tagPattern.matcher(this.remaining);
      return value;
   }

   public final String nextText(String tag) {
      this.remaining = this.remaining.substring(this.matcher.end());
      int end_date;
      try {
         end_date = AppUtils.findTagEnd(0, this.remaining, tag);
      } catch (fr.lornerix.utils.TagNotFoundException e) {
         end_date = this.remaining.length();
      }
      // &shy; is removed before decoding.
      String value = AppUtils.stripTags(HtmlDecoder.decode(this.remaining.substring(0, end_date).replaceAll("&shy;","")));
      this.remaining = this.remaining.substring(end_date);
      this.matcher = this.tagPattern.matcher(this.remaining);
      return value;
   }
}
