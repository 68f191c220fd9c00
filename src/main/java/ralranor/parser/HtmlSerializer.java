package ralranor.parser;

import org.htmlcleaner.BaseToken;
import org.htmlcleaner.CData;
import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.CommentNode;
import org.htmlcleaner.Serializer;
import org.htmlcleaner.TagInfo;
import org.htmlcleaner.TagNode;
import org.htmlcleaner.Utils;

import java.io.IOException;
import java.io.Writer;
import java.util.List;
import java.util.Map;

/**
 * Writes a node and its children as markup.
 */
public final class HtmlSerializer extends Serializer {

	public HtmlSerializer(final CleanerProperties settings) {
		super(settings);
	}

	@Override()
	public final void serialize(final TagNode node, final Writer writer)
			throws IOException {
		
		String nodeName = node.getName();

		// A node without a name writes only its children, with no tags of its own.
		if (nodeName != null) {

			// 1. put the tags <head> and <body> on a new line
			
			CleanerProperties settings = this.props;
			if (settings.isAddNewlineToHeadAndBody()) {
				if ("head".equalsIgnoreCase(nodeName)
						|| "body".equalsIgnoreCase(nodeName)) {
					writer.write("\n");
				}
			}

			// 2. build the first part of the node : <#nodeName ... attr ... >

			writer.write("<" + nodeName);

			// 2.1 loop on each attribute of the current node and try to add it to the build ...

			Map<String, String> attributes = node.getAttributes();

			for (Map.Entry<String, String> entry : attributes.entrySet()) {

				String attrKey1 = entry.getKey();
				String attrValue = entry.getValue();

				// only serialize attributes whose name is valid

				if (attrKey1.length() == 0) {
					continue;
				}

				char cr = attrKey1.charAt(0);

				// The name must start with an ASCII letter or '_'. Later characters may also be
				// digits, '-' or '.'. Other names are dropped silently, e.g. "data-x" is kept
				// while "1x" and "on:click" are not.
				boolean attributeHasToBeSerialized = ((cr >= 'A' && cr <= 'Z') || (cr >= 'a' && cr <= 'z') || (cr == '_'));
				
				for (int i_2 = 1; (i_2 < attrKey1.length()) && attributeHasToBeSerialized; i_2++) {
					
					cr = attrKey1.charAt(i_2);
					
					attributeHasToBeSerialized =  ((cr >= 'A' && cr <= 'Z') || (cr >= 'a' && cr <= 'z') || (cr == '_') || (cr >= '0' && cr <= '9') || (cr == '-') || (cr == '.'));
				}

				if (! attributeHasToBeSerialized) {
					continue;
				}

				if ((! settings.isNamespacesAware())
						&& ("xmlns".equals(attrKey1) || attrKey1.startsWith("xmlns:"))) {
					continue;
				}

				writer.write(" " + attrKey1
						+ "=\"" + escapeValue(attrValue) + "\"");
			}

			// 2.2 close the opening tag
			
			if (isVoidElement(node)) {
				writer.write(" />");
			} else if (isRawTextElement(node)) {
				writer.write(">");
				// The CDATA opener is added only if the content lacks one. A newline follows it
				// unless the content already starts with a line break.
				if (! node.getText().toString().startsWith("/*<![CDATA[*/")) {
					writer.write("/*<![CDATA[*/");
					if(! node.getText().toString().equals("")){
						char firstChild = node.getText().toString().charAt(0);
						if (firstChild != '\n' && firstChild != '\r') {
							writer.write("\n");
						}
					}
				}
			} else {
				writer.write(">");
			}
		}

		List<? extends BaseToken> children = node.getAllChildren();

		// Don't bother to write any child nodes if this is a "void"
		// element

		if (! isVoidElement(node)) {

			for (Object c : children) {
				if (c != null) {
					if (c instanceof CData) {
						CData literal = (CData) c;
						String text = literal.getContentWithoutStartAndEndTokens();
						if (isRawTextElement(node)) {
							writer.write(text);
						} else {
							writer.write(escapeValue("/*<![CDATA[*/"+text+"/*]]>*/"));
						}
					} else if (c instanceof CommentNode) {
						CommentNode comment = (CommentNode) c;
						if (isRawTextElement(node)) {
							writer.write(comment.getCommentedContent());
						} else {
							writer.write(escapeValue(comment.getCommentedContent()));
						}
					} else {
						((BaseToken) c).serialize(this, writer);
					}
				}
			}

			// A nameless node has no closing tag.
			if (nodeName == null) {
				return;
			}

			// we append the end of node tag

			if (isRawTextElement(node) && (! node.getText().toString().trim().endsWith("/*]]>*/"))) {
				if(node.getText().toString().length() > 0){
					char lastChild = node.getText().toString().charAt(node.getText().toString().length() - 1);
					if (lastChild != '\n' && lastChild != '\r') {
						writer.write("\n");
					}
				}
				writer.write("/*]]>*/");
			}

			// Void elements already ended with " />" and get no closing tag.
			writer.write("</" + nodeName + ">");
		}
	}

	// The "void" tags are the ones that can have no child nodes
	public final boolean isVoidElement(TagNode node) {
		CleanerProperties settings = this.props;
		TagInfo info = settings.getTagInfoProvider().getTagInfo(node.getName());
		if (node.isEmpty()) {
			if (info != null && !info.isMinimizedTagPermitted()) {
				return false;
			}
			// Check to see if we want to render the empty node as a single or
			// a closing tag pair
			if (settings.isUseEmptyElementTags()
					|| (info != null && info.isEmptyTag())) {
				// it's a void tag =^..^=
				return true;
			}
		}
		return false;
	}

	// The "rawtext" tags will be treated as if they are "CDATA"
	public final boolean isRawTextElement(TagNode node) {
		CleanerProperties settings = this.props;
		if (settings.isUseCdataForScriptAndStyle()) {
			String nodeName = node.getName();
			if (("script".equalsIgnoreCase(nodeName))
					|| ("style".equalsIgnoreCase(nodeName))) {
				return true;
			}
		}
		return false;
	}

	public final String escapeValue(final String str) {
		return Utils.escapeXml(str, this.props, false);
	}
}
