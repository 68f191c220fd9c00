/*
 * Pulls recipe values out of an HTML string one element at a time. The unread text is kept in
 * remaining, and matcher is built from tagPattern over it. Before each next call, the caller must
 * move matcher onto a match with find, since start() and end() throw IllegalStateException
 * otherwise. Each next method reads the element at that match and returns its text after
 * HtmlDecoder.decode and AppUtils.stripTags, or an attribute fallback. It then shortens remaining
 * and rebuilds matcher, so the next find starts after what was used. mode picks among the
 * variants, while the static helpers work on plain strings and keep no state.
 */
package recipe.scrape;

import app.ralranor.importer.AppUtils;
import app.recipe.parser.HtmlDecoder;
import fr.lornerix.utils.TagNotFoundException;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MicrodataScanner extends PageScanner {

   public Pattern tagPattern;
   public String remaining;
   public Matcher matcher;
   /**
    * Fixed at construction. With mode 0, nextValue uses up the whole element, and any other mode
    * uses up only the opening tag; nextText runs the same steps for 0 and 1.
    */
   public final int mode;

   /**
    * Mode 0 keeps the opening tag by cutting at matcher.start() and measures to the element end.
    * When the text is blank, it reads a datetime or content value from a tag whose itemprop equals
    * endTag and whose value starts with startMeta, returning only what follows that prefix. endTag
    * and startMeta go into the pattern unescaped, so they are read as regex syntax.
    */
   public String nextValue(String startTag, String endTag, String startMeta) {
      switch (mode) {
         case 0: {
            remaining = remaining.substring(matcher.start());
            int end_date;
            try {
               end_date = AppUtils.findTagEnd(-1, remaining, startTag);
            } catch (TagNotFoundException e) {
               // Without a closing tag, the rest of the text counts as the element.
               end_date = remaining.length();
            }
            String value = AppUtils.stripTags(HtmlDecoder.decode(remaining.substring(0, end_date)));
            if (value == null || "".equals(value.trim())) {
               String block = this.remaining.substring(0, end_date);
               // Example: endTag "prepTime", startMeta "PT" and <meta itemprop="prepTime"
               // content="PT15M"> give group 2 = "15M". Exactly one space must separate the two
               // attributes.
               String regex = "<([^<> ]*)[^<>]*itemprop=['\"]" + endTag
                     + "['\"] (?:datetime|content)=['\"]" + startMeta + "([^'\"]*)['\"][^<>]*>";
               Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
               Matcher m2 = pattern.matcher(block);
               if (m2.find()) {
                  value = m2.group(2);
               } else {
                  // Same search, with datetime or content written before itemprop.
                  regex = "<([^<> ]*)[^<>]*(?:datetime|content)=['\"]" + startMeta
                        + "([^'\"]*)['\"] itemprop=['\"]" + endTag + "['\"][^<>]*>";
                  pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
                  m2 = pattern.matcher(block);
                  if (m2.find()) {
                     value = m2.group(2);
                  } else {
                     value = "";
                  }
               }
            }
            // The whole element is dropped, so tags nested inside it are never matched later.
            remaining = remaining.substring(end_date);
            this.matcher = this.tagPattern.matcher(this.remaining);
            return value;
         }
         default: {
            String rest = remaining.substring(matcher.start());

            // Trimmed before it is passed to AppUtils.findTagEnd, unlike in mode 0.
            String addValue = startTag.trim();
            int end_date;
            try {
               end_date = AppUtils.findTagEnd(-1, rest, addValue);
            } catch (TagNotFoundException e) {
               end_date = rest.length();
            }
            String value = extractValue(end_date, endTag, startMeta, rest);

            // Only the opening tag is used up, so later finds still reach elements nested inside
            // this one.
            remaining = remaining.substring(matcher.end());
            matcher = tagPattern.matcher(remaining);

            return value;
         }
      }
   }

   /**
    * Starts after the opening tag at matcher.end() and passes 0 rather than -1 to
    * AppUtils.findTagEnd. It then drops the content it read. Modes other than 0 and 1 also trim
    * tag and remove &shy; before decoding.
    */
   public final String nextText(String tag) {
      switch (mode) {
         case 0: {
            this.remaining = this.remaining.substring(this.matcher.end());
            int end_date;
            try {
               end_date = AppUtils.findTagEnd(0, this.remaining, tag);
            } catch (fr.lornerix.utils.TagNotFoundException e) {
               end_date = this.remaining.length();
            }
            String value = AppUtils.stripTags(HtmlDecoder.decode(this.remaining.substring(0, end_date)));
            this.remaining = this.remaining.substring(end_date);
            this.matcher = this.tagPattern.matcher(this.remaining);
            return value;
         }
         case 1: {
            this.remaining = this.remaining.substring(matcher.end());
            int end_date;
            try {
               end_date = AppUtils.findTagEnd(0, this.remaining, tag);
            } catch (fr.lornerix.utils.TagNotFoundException e) {
               end_date = this.remaining.length();
            }
            String value = AppUtils.stripTags(HtmlDecoder.decode(this.remaining.substring(0, end_date)));
            this.remaining = this.remaining.substring(end_date);
            this.matcher = this.tagPattern.matcher(this.remaining);
            return value;
         }
         default: {
            String endTag = tag.trim();
            this.remaining = this.remaining.substring(matcher.end());
            int end_date;
            try {
               end_date = AppUtils.findTagEnd(0, this.remaining, endTag);
            } catch (fr.lornerix.utils.TagNotFoundException e) {
               end_date = this.remaining.length();
            }
            String value = AppUtils.stripTags(HtmlDecoder.decode(this.remaining.substring(0, end_date).replaceAll("&shy;","")));
            this.remaining = this.remaining.substring(end_date);
            this.matcher = this.tagPattern.matcher(this.remaining);
            return value;
         }
      }
   }

   /**
    * Mode 1 follows nextValue mode 0, but its fallback reads content from a tag whose rel or
    * property equals endTag, with the prefix fixed to PT; e.g. <meta property="cookTime"
    * content="PT30M"> gives "30M". Other modes call nextValue with PT, which switches on mode
    * again, and turn newlines into spaces.
    */
   public String nextRelValue(String startTag, String endTag) {
      switch (mode) {
         case 1: {
            //<[^<> ]*[^<>]*(?:rel|property)=['"]endTag['"] (?:content)=['"]PT([^'"]*)['"][^<>]*>

            this.remaining = this.remaining.substring(matcher.start());
            int end_date;
            try {
               end_date = AppUtils.findTagEnd(-1, remaining, startTag);
            } catch (TagNotFoundException e) {
               end_date = remaining.length();
            }
            String value = AppUtils.stripTags(HtmlDecoder.decode(remaining.substring(0, end_date)));
            if (value == null || "".equals(value.trim())) {
               String block = this.remaining.substring(0, end_date);
               String regex = "<([^<> ]*)[^<>]*(?:rel|property)=['\"]"+endTag+"['\"] (?:content)=['\"]PT([^'\"]*)['\"][^<>]*>";
               Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
               Matcher m2 = pattern.matcher(block);
               if (m2.find()) {
                  value = m2.group(2);
               } else {
                  value = "";
               }
            }
            remaining = remaining.substring(end_date);
            matcher = tagPattern.matcher(remaining);
            return value;
         }
         default: {
            String value = nextValue(startTag, endTag, "PT");
            if (value != null && !"".equals(value.trim())) {
               value = value.replace("\n", " ");
            }
            return value;
         }
      }
   }

   /**
    * Tries data-lazy-src, then src, content and href, each in double and then single quotes, and
    * keeps the first non-empty AppUtils.extractBetween result. If all are empty, the tag-stripped
    * fragment is used; &amp; becomes & in the result.
    */
   public static String extractUrl(String gp) {
      String url = AppUtils.extractBetween(1,gp, "data-lazy-src=\"","\"");
      if (url == null || "".equals(url)) {
         url = AppUtils.extractBetween(1,gp, "src=\"", "\"");
         if (url == null || "".equals(url)) {
            url = AppUtils.extractBetween(1,gp, "src='", "'");
            if (url == null || "".equals(url)) {
               url = AppUtils.extractBetween(1,gp, "content=\"","\"");
               if (url == null || "".equals(url)) {
                  url = AppUtils.extractBetween(1,gp, "content='","'");
                  if (url == null || "".equals(url)) {
                     url = AppUtils.extractBetween(1,gp, "href=\"","\"");
                     if (url == null || "".equals(url)) {
                        url = AppUtils.extractBetween(1,gp, "href='","'");
                        if (url == null || "".equals(url)) {
                           url = AppUtils.stripTags(gp);
                        }
                     }
                  }
               }
            }
         }
      }
      if (url != null) {
         url = url.replaceAll("&amp;", "&");
      }
      return url;
   }

   /**
    * Treats input[0, end_date) as the element: &shy; removed, decoded, stripped and passed to
    * HtmlDecoder.cleanup. If blank, it looks for itemprop=endTag with a datetime or content value
    * starting with startTag. Only the first pattern allows spaces around = and decodes its
    * capture. Finally &nbsp; becomes a space and one leading startTag is removed through
    * replaceFirst, which reads it as regex; an empty startTag skips that step.
    */
   public static String extractValue(int end_date, String endTag, String startTag, String input) {
      String value = input.substring(0, end_date);
      value = AppUtils.stripTags(HtmlDecoder.decode(value.replaceAll("&shy;", "")));
      value = HtmlDecoder.cleanup(value);
      if (value == null || "".equals(value.trim())) {
         String block = input.substring(0, end_date);
         String regex = "<([^<> ]*)[^<>]*itemprop=['\"]" + endTag
               + "['\"] (?:datetime|content) *= *['\"]" + startTag + "([^'\"]*)['\"][^<>]*>";
         Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
         Matcher m2 = pattern.matcher(block);
         if (m2.find()) {
            String temp = m2.group(2);
            value = HtmlDecoder.decode(temp);
         } else {
            block = input.substring(0, end_date);
            regex = "<([^<> ]*)[^<>]*(?:datetime|content)=['\"]" + startTag
                  + "([^'\"]*)['\"] itemprop=['\"]" + endTag + "['\"][^<>]*>";
            pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
            m2 = pattern.matcher(block);
            if (m2.find()) {
               value = m2.group(2);
            } else {
               value = "";
            }
         }
      }
      if (value != null) {
         value = value.replaceAll("&nbsp;", " ");
         if (!"".equals(startTag) && value.startsWith(startTag)) {
            value = value.replaceFirst(startTag, "");
         }
      }
      return value;
   }

   /**
    * Walks each opening tag that has itemprop and splits the lowercased value on spaces, so
    * itemprop must be passed in lowercase: itemprop="recipeYield name" matches "recipeyield" but
    * not "recipeYield". The first match is measured by its own tag name and read through
    * extractValue with no prefix. With no match the result is "".
    */
   public static String extractItemprop(String html, String itemprop) {
      Pattern pattern = Pattern.compile("<([^<> ]*)[^<>]*(?:itemprop)=['\"]([^'\"]*)['\"][^<>]*>", Pattern.CASE_INSENSITIVE);
      Matcher m2 = pattern.matcher(html);
      while (m2.find()) {
         String tagName = m2.group(1);
         String props = m2.group(2);
         List<String> validItemProps = Arrays.asList(props.toLowerCase().split(" "));
         if (validItemProps.contains(itemprop)) {
            String BId = html.substring(m2.start());
            int end_date;
            try {
               end_date = AppUtils.findTagEnd(-1, BId, tagName.trim());
            } catch (fr.lornerix.utils.TagNotFoundException e) {
               end_date = BId.length();
            }
            return MicrodataScanner.extractValue(end_date, itemprop, "", BId).trim();
         }
      }
      return "";
   }

   /**
    * Only mode is set, so tagPattern, remaining and matcher stay null until the caller assigns
    * them.
    */
   public MicrodataScanner(int mode) {
      super();
      this.mode = mode;
   }
}
