/*
 * Splits text into cleaned lines. It collapses repeated spaces, blank lines and dot runs, splits
 * on newlines, strips leading punctuation from each line, and filters the lines by a
 * lowercase-letter pattern.
 */
package text;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextSplitter
{
	protected static String stripLeadingPunctuation(String str)
	{
		// Skips a leading run of ASCII punctuation and whitespace and captures the rest, so "--
		// ok" gives "ok".
		Pattern p = Pattern.compile("^[\\p{Punct}\\p{Space}]*(.*?)$");
		Matcher m = p.matcher(str);
		if (m.find())return m.group(1);
		return str;
	}

	public static String[] splitLines(String input)
	{
		if (input==null) return null;
		ArrayList<String> result = new ArrayList<String>();
		input = input.replaceAll("  +", " " ).replaceAll("\n\n+", "\n" ).replaceAll("\\.\\.+", "\\.").trim();
		String[] lines = input.split("\\n");
		for (int i = 0; i<=lines.length-1; i++)
		{
			String s = lines[i];
			s.trim();
			s = stripLeadingPunctuation(s);
			if (!s.matches("[^[a-z]]*"))
			{

				result.add(s);
			}
		}
		return result.toArray(new String[result.size()]);
	}
}
