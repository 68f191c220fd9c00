package ralranor.parser;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/** A cleaned recipe page, written by HtmlSerializer, is XML that a site definition's XPath can read. */
@RunWith(RobolectricTestRunner.class)
public class HtmlSerializerTest {

    private static Document serialize(String html) throws Exception {
        HtmlCleaner cleaner = new HtmlCleaner();
        CleanerProperties settings = cleaner.getProperties();
        settings.setOmitDoctypeDeclaration(true);
        settings.setOmitXmlDeclaration(true);
        TagNode root = cleaner.clean(html);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new HtmlSerializer(settings).write(root, new OutputStreamWriter(out, "UTF-8"), "UTF-8");
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(false);
        return factory.newDocumentBuilder().parse(new InputSource(new ByteArrayInputStream(out.toByteArray())));
    }

    @Test
    public void ingredientsAndImageAreReadableByXPath() throws Exception {
        Document doc = serialize("<html><head><title>Pancakes</title><script>if (a < b) { go(); }</script></head>"
                + "<body><h1 class=title>Pancakes</h1><ul id=ing><li>2 eggs</li><li>1 cup milk &amp; sugar</li></ul>"
                + "<img src=\"/img/p.jpg\"><br><p>Mix<br>Bake</p></body></html>");

        NodeList items = (NodeList) XPathFactory.newInstance().newXPath().evaluate("//ul[@id='ing']/li", doc, XPathConstants.NODESET);
        ListItemFilter reader = new ListItemFilter();
        assertEquals(2, items.getLength());
        assertEquals("2 eggs", reader.nodeText(items.item(0), true).trim());
        assertEquals("1 cup milk & sugar", reader.nodeText(items.item(1), true).trim());
        assertEquals("/img/p.jpg", XPathFactory.newInstance().newXPath().evaluate("//img/@src", doc));
        assertEquals("Pancakes", XPathFactory.newInstance().newXPath().evaluate("//h1[@class='title']", doc).trim());
    }
}
