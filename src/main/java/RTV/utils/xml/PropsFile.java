package RTV.utils.xml;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads an XML settings file into the System properties. Layout:
 * <pre>
 * &lt;properties&gt;
 *     &lt;property name="chaos.kbdata.dir"&gt;${chaos.home}/data/KB/it&lt;/property&gt;
 *     &lt;include file="${chaos.kbdata.dir}/default.xml"/&gt;
 * &lt;/properties&gt;
 * </pre>
 * Children are processed in order. A property value (trimmed) may contain
 * <code>${name}</code>, replaced by the system property name (or, failing
 * that, the environment variable name); an undefined name is an error.
 * An included file is parsed recursively, a relative path being resolved
 * against the folder of the including file. An unreadable or malformed
 * file throws an IllegalArgumentException.
 */
public class PropsFile {
    private static final Pattern VAR = Pattern.compile("\\$\\{([^}]*)\\}");

    public static void parse(String xmlPath) {
        File file = new File(xmlPath).getAbsoluteFile();
        Element root;
        try {
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(file).getDocumentElement();
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read settings " + file, e);
        }
        if (!root.getTagName().equals("properties")) {
            throw new IllegalArgumentException(file + ": root element must be <properties>");
        }
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) {
                continue;
            }
            Element e = (Element) n;
            if (e.getTagName().equals("property")) {
                String name = e.getAttribute("name");
                if (name.length() == 0) {
                    throw new IllegalArgumentException(file + ": <property> without name");
                }
                System.setProperty(name, expand(e.getTextContent().trim(), file));
            } else if (e.getTagName().equals("include")) {
                File inc = new File(expand(e.getAttribute("file"), file));
                if (!inc.isAbsolute()) {
                    inc = new File(file.getParentFile(), inc.getPath());
                }
                parse(inc.getPath());
            } else {
                throw new IllegalArgumentException(file + ": unknown element <" + e.getTagName() + ">");
            }
        }
    }

    private static String expand(String value, File file) {
        Matcher m = VAR.matcher(value);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String v = System.getProperty(m.group(1), System.getenv(m.group(1)));
            if (v == null) {
                throw new IllegalArgumentException(file + ": undefined ${" + m.group(1) + "}");
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(v));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
