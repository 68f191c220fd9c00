package ralranor.parser;

import C3.o_2;

import b8.a_2;
import b8.b_2;
import b8.d_2;
import b8.f_2;
import b8.g;
import b8.q_2;
import b8.r_2;
import b8.u_2;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

/**
 * Writes a node and its children as markup.
 */
public final class HtmlSerializer extends o_2 {

	@Override()
	public final void w(final r_2 node, final BufferedWriter writer)
			throws IOException {
		
		String nodeName = node.a;

		// A node without a name writes only its children, with no tags of its own.
		if (nodeName != null) {

			// 1. put the tags <head> and <body> on a new line
			
			d_2 settings = (d_2) this.a;
			if (settings.m) {
				if ("head".equalsIgnoreCase(nodeName)
						|| "body".equalsIgnoreCase(nodeName)) {
					writer.write("\n");
				}
			}

			// 2. build the first part of the node : <#nodeName ... attr ... >

			writer.write("<" + nodeName);

			// 2.1 loop on each attribute of the current node and try to add it to the build ...

			Map<String, String> attributes = node.c;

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

				if ((! settings.l)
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
				if (! node.e().toString().startsWith("/*<![CDATA[*/")) {
					writer.write("/*<![CDATA[*/");
					if(! node.e().toString().equals("")){
						char firstChild = node.e().toString().charAt(0);
						if (firstChild != '\n' && firstChild != '\r') {
							writer.write("\n");
						}
					}
				}
			} else {
				writer.write(">");
			}
		}

		ArrayList children = node.d;

		// Don't bother to write any child nodes if this is a "void"
		// element

		if (! isVoidElement(node)) {

			for (Object c : children) {
				if (c != null) {
					if (c instanceof b_2) {
						b_2 literal = (b_2) c;
						String text = literal.a;
						if (isRawTextElement(node)) {
							writer.write(text);
						} else {
							writer.write(escapeValue("/*<![CDATA[*/"+text+"/*]]>*/"));
						}
					} else if (c instanceof f_2) {
						f_2 comment = (f_2) c;
						if (isRawTextElement(node)) {
							writer.write(comment.b());
						} else {
							writer.write(escapeValue(comment.b()));
						}
					} else {
						((a_2) c).a(this, writer);
					}
				}
			}

			// A nameless node has no closing tag.
			if (nodeName == null) {
				return;
			}

			// we append the end of node tag

			if (isRawTextElement(node) && (! node.e().toString().trim().endsWith("/*]]>*/"))) {
				if(node.e().toString().length() > 0){
					char lastChild = node.e().toString().charAt(node.e().toString().length() - 1);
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
	public final boolean isVoidElement(r_2 node) {
		d_2 settings = (d_2) this.a;
		q_2 info = ((g) settings.a).a(node.a);
		if (node.f()) {
			if (info != null) {
				switch (info.o) {
	              case 1: 
	                return false;
	              case 2:
	              case 3:
	                break;
	              default: 
	                throw null;	                
				
				}
			}
			// Check to see if we want to render the empty node as a single or
			// a closing tag pair
			if (settings.g
					|| (info != null && 2 == info.b)) {
				// it's a void tag =^..^=
				return true;
			}
		}
		return false;
	}

	// The "rawtext" tags will be treated as if they are "CDATA"
	public final boolean isRawTextElement(r_2 node) {
		d_2 settings = (d_2) this.a;
		if (settings.c) {
			String nodeName = node.a;
			if (("script".equalsIgnoreCase(nodeName))
					|| ("style".equalsIgnoreCase(nodeName))) {
				return true;
			}
		}
		return false;
	}

	public final String escapeValue(final String str) {
		d_2 settings = (d_2) this.a;
		return u_2.a(str, settings.b,
				settings.e, settings.d);
	}
}
