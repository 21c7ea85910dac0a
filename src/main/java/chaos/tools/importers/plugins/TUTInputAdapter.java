package chaos.tools.importers.plugins;

import chaos.ConfigurationHandler;
import chaos.XDG.ConstituentList;
import chaos.XDG.Icd;
import chaos.XDG.IcdList;
import chaos.XDG.Lemma;
import chaos.XDG.SimpleConst;
import chaos.XDG.Token;
import chaos.XDG.XDG;
import chaos.alternatives.AvailableLanguage;
import chaos.textstructure.Paragraph;
import chaos.textstructure.Text;
import chaos.tools.importers.ImporterException;
import chaos.tools.importers.InputAdapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads a treebank-style text file into a Text of Italian paragraphs, one XDG per paragraph. The
 * binding and translation tables are static, so all instances share whatever configuration was
 * loaded last.
 */
public class TUTInputAdapter extends InputAdapter {
    /**
     * A map for binding PoS tags to chaos constituent features, as specified by
     * the configuration file
     */
    private static Map<String, TUTBinding> bindingSet;
    /**
     * A map for translating PoS features into chaos format, as specified by the
     * configuration file
     */
    private static Map<String, TUTTranslation> translationSet;

    /**
     * The PoS feature separator, as specified by the configuration file
     */
    private static String featsSeparator;

    /**
     * the marker for an unknown PoS, as specified by the configuration file
     */
    private static String invString;

    /** State variable: is the adapter ready to operate? */
    private boolean ready = false;

    @Override
    public Text read(File inputFile) throws ImporterException {
        // Settings load once per instance. A failed load throws, so ready is set only after a
        // successful load.
        if (!ready && !loadSettings(getProperty("configurationFile"))) {
            throw new ImporterException("TUTInputAdapter settings not loaded: "
                    + getProperty("configurationFile"));
        }
        ready = true;

        StringBuffer parSurface = new StringBuffer();
        // start and end are inclusive character offsets of the current token in parSurface. pos
        // and tokid count only real tokens and restart with each paragraph.
        int start = 0;
        int end = 0;
        int pos = 1;
        int tokid = 0;
        int parid = 0;
        Vector<Paragraph> pVect = new Vector<Paragraph>();
        ConstituentList listaConst = null;
        IcdList listaICD = null;
        Text text = new Text();
        text.setLanguage(AvailableLanguage.it);

        // open input file
        try (BufferedReader reader = new BufferedReader(new FileReader(inputFile))) {

            String line = null;
            String[] splitres;

            // the end of the file closes its last paragraph as a blank line does
            while ((line = reader.readLine()) != null || listaConst != null) {
                // The empty line lets the blank-line branch close the open paragraph. That sets
                // listaConst to null, so the next pass ends the loop.
                if (line == null) {
                    line = "";
                }
                // paragraph boundary lines
                if (line.trim().equals("") || line.startsWith("******")) {
                    // Handling paragraph's ending
                    if (line.trim().equals("")) {
                        // Blank lines outside an open paragraph, including consecutive ones, add
                        // nothing.
                        if (listaConst == null) {
                            continue;
                        }
                        Paragraph par = new Paragraph();

                        // Add paragraphs
                        XDG x = new XDG(listaConst, listaICD);
                        Vector v = new Vector();
                        v.add(x);
                        par.setXdgs(v);
                        par.setSurface(parSurface.toString());
                        // Paragraph ids run from 0 across the whole file.
                        par.setId(parid++);
                        pVect.add(par);
                        listaConst = null;

                        // Handling new paragraph starting
                    } else if (line.startsWith("***")) {
                        // Resetting text offsets
                        start = 0;
                        end = 0;

                        // Setting constituent and token id
                        tokid = 0;
                        pos = 1;

                        parSurface = new StringBuffer();
                        // A line starting with six asterisks opens a new paragraph and drops any
                        // constituents of a paragraph that no blank line closed.
                        listaConst = new ConstituentList();
                        listaICD = new IcdList();
                    }
                } else {
                    // Parsing line form
                    splitres = line.split("[ ]?\\(|\\)[ ]?\\[", 3);
                    // Every other line must contain both a "(" and a ") [" part. "1 Il (IL ART DEF
                    // M SING) [2;ARG]" splits into "1 Il", "IL ART DEF M SING" and "2;ARG]"; the
                    // trailing bracket is cut below.
                    String mFeatsString = splitres[1]; // comprende cat morfo
                    // nt sint-tags
                    String depAsString = splitres[2];
                    depAsString = depAsString.substring(0,
                            depAsString.length() - 1);
                    splitres = splitres[0].split(" ");
                    // Lines whose leading part is not exactly an id and a surface form are
                    // skipped.
                    if (splitres.length == 2) {
                        String id = splitres[0];
                        // Dotted ids mark empty constituents and become negative; see
                        // transformIdString.
                        int idAsInt = transformIdString(id);
                        String surface = splitres[1];
                        // Throws ImporterException for an unknown PoS tag, which aborts the whole
                        // read.
                        Map<String, String> xConstFeats = applybindingsTo(mFeatsString);

                        // gestione lemmi
                        Vector lVect = new Vector();
                        // The lemma is the first word of the feature part, with "#\" and "|"
                        // removed and lowercased.
                        lVect.add(new Lemma(0, mFeatsString.split(" ")[0]
                                .replace("#\\", "").replace("|", "")
                                .toLowerCase(), buildLemmaType(xConstFeats),
                                buildMfeats(xConstFeats), new Vector()));

                        // gestione tokens
                        Vector tVect = new Vector();

                        if (idAsInt >= 0) {
                            // Example: after "Il" (0..1), start is 2. For "cane", start moves to
                            // 3, past the added space, and end becomes 6.
                            if (parSurface.length() != 0) {
                                start++;
                                parSurface.append(" ");
                            }
                            end = start + surface.length() - 1;
                            parSurface.append(surface);
                        }
                        // An empty constituent gets a token with the current offsets and ids, but
                        // it consumes none of them and adds nothing to the surface.
                        tVect.add(new Token(tokid, surface, start, end, pos));
                        if (idAsInt >= 0) {
                            tokid++;
                            pos++;
                            start = end + 1;
                        }
                        listaConst.addElement(new SimpleConst(idAsInt, tVect,
                                lVect, surface, ""));

                        // save icds
                        if (!depAsString.equals("")) {
                            splitres = depAsString.split(";");
                            // A head id whose dotted part exceeds 10 yields no Icd for this line.
                            if (((splitres[0]).split("\\.")).length > 1) {
                                if (Integer.parseInt((splitres[0]).split("\\.")[1]) > 10) {
                                    continue;
                                }
                            }
                            // The dependency text is "head;label". Only the part of the head id
                            // before the dot is converted, so "2.1;X" attaches to 2.
                            listaICD.addElement(new Icd(transformIdString((splitres[0])
                                    .split("[.]")[0]), idAsInt, splitres[1]));
                        }
                    }
                }
            }
        } catch (FileNotFoundException fnfe) {
            // FileNotFoundException must be caught before IOException, its superclass.
            throw new ImporterException(
                    "TUTInputAdapter input file not found: " + inputFile, fnfe);
        } catch (IOException ioe) {
            throw new ImporterException(
                    "Error while opening TUTInputAdapter input file: "
                            + inputFile, ioe);
        }
        // Setting paragraphs
        text.setParagraphs(pVect);

        return text;
    }

    /**
     * Transforms a string representation of an id into integer format. A null
     * constituent (i.e., an epsilon) is internally stored as a negative number,
     * as far as it is isomorphic to its string representation by the following
     * formula: -(1)-(2), where (1) is the number contained in the first part of
     * the string representation, (2) is the number contained in the second part
     * of the string representation.
     * 
     * @param id
     *            the string representation of the id
     * @return the internal id (in int format).
     */
    private static int transformIdString(String id) {
        // Example: "7.2" gives -9 and "5" gives 5. A non-numeric part throws
        // NumberFormatException.
        int ret = 0;
        if (id.contains(".")) {
            ret = -(Integer.parseInt(id.split("\\.")[0]))
                    - (Integer.parseInt(id.split("\\.")[1]));
        } else {
            ret = (Integer.parseInt(id));

        }
        return ret;
    }

    /**
     * Applies the bindings and translations of a PoS tag to internal features.
     * 
     * @param propertySting
     *            a String representing the PoS tag
     * @return a Map containing a mapping of between features and values
     * @throws ImporterException
     *            if no mapping rule exists for the PoS category
     */
    private static Map<String, String> applybindingsTo(String propertySting)
            throws ImporterException {

        Map<String, String> map = new HashMap<String, String>();

        // The tokens are the lemma, the PoS tag, then positional features. "IL ART DEF M SING" has
        // tag ART and features at positions 0 to 2.
        String[] token = propertySting.split(" ");

        TUTBinding binding = bindingSet.get(token[1]);
        if (binding == null)
            throw new ImporterException(
                    "TUTImporter: Missing mapping rule for features of "
                            + token[1]);
        map.put("cat", binding.cat);

        // p is the property index and i the token index. They advance together unless a token is
        // rejected.
        for (int i = 2, p = 0; i < token.length; i++, p++) {
            if (binding.propNames.containsKey(new Integer(p))) {
                // A token that is not a known value of property p is held back and tried against
                // property p+1, so optional properties may be absent.
                if (!translationSet.get(binding.propNames.get(new Integer(p)))
                        .table.containsKey(token[i]))
                    i--;
                else
                    map.put(binding.propNames.get(new Integer(p)),
                            token[i]);

            } else {
                // Features past the named positions are kept under their token index, for example
                // "unnamed4".
                map.put("unnamed" + i, token[i]);
            }
        }
        // Nouns and numerals without gender or number get the ALLVAL wildcard.
        if (map.get("cat").equals("NOUN") || map.get("cat").equals("NUM")) {
            if (!map.containsKey("gender")) {
                map.put("gender", "ALLVAL");
            }
            if (!map.containsKey("number")) {
                map.put("number", "ALLVAL");
            }

        }
        return map;
    }

    /**
     * Joins the translated values of the category's mfeats with '.' and skips absent ones. Returns
     * invString when the category lists none and "" when none is present. The lookup by cat works
     * because bindings are keyed by their cat attribute.
     */
    private static String buildMfeats(Map<String, String> fs) {
        String[] mfeatssequence = bindingSet.get(fs.get("cat")).mfeats;
        if (mfeatssequence == null) {
            return invString;
        }
        StringBuffer ret = new StringBuffer();
        for (int i = 0; i < mfeatssequence.length; i++) {
            if (fs.get(mfeatssequence[i]) != null) {
                if (ret.length() > 0) {
                    ret = ret.append('.');
                }
                ret = ret.append(translate(mfeatssequence[i], fs
                        .get(mfeatssequence[i])));
            }
        }
        return ret.toString();
    }

    /**
     * Works like buildMfeats over lemma_type, falling back to the translated category alone.
     */
    private static String buildLemmaType(Map<String, String> fs) {
        String[] lemma_t = bindingSet.get(fs.get("cat")).lemma_type;
        if (lemma_t == null) {
            return translate("cat", fs.get("cat"));
        }
        StringBuffer ret = new StringBuffer();
        for (int i = 0; i < lemma_t.length; i++) {
            if (fs.get(lemma_t[i]) != null) {
                if (ret.length() > 0) {
                    ret = ret.append('.');
                }
                ret = ret.append(translate(lemma_t[i], fs.get(lemma_t[i])));
            }
        }
        return ret.toString();

    }

    /**
     * Translate a certain PoS feature into the corresponding internal feature.
     * 
     * @param feat
     *            the PoS feature
     * @param value
     *            the PoS feature value
     * @return the corresponding internal feature
     */
    private static String translate(String feat, String value) {
        // A missing table or value does not fail the import; the value is lowercased and a warning
        // is printed.
        TUTTranslation tr = translationSet.get(feat);
        if (tr == null) { // No translation for feature
            System.err.println("Warning, no translation for property \"" + feat
                    + "\"");
            return value.toLowerCase();
        }
        if (tr.table.get(value) == null) { // No translation rule for value
            System.err
                    .println("Warning, no translation for property \"" + feat
                            + "\" value: " + value);
            return value.toLowerCase();
        }
        return tr.table.get(value);
    }

    /**
     * An inner class to handle special data structures for holding PoS features
     * - chaos features bindings as specified in the configuration.
     */
    private static class TUTBinding {
        /**
         * cat is both the PoS tag and the bindingSet key. propNames maps a feature position to its
         * name. mfeats or lemma_type stays null when its element is absent.
         */
        String cat;
        Map<Integer, String> propNames;
        String[] mfeats;
        String[] lemma_type;
    }

    private static class TUTTranslation {
        String featName;
        Map<String, String> table;
    }

    /**
     * Initialize the Adapter settings, as specified by the configuration file.
     * 
     * @param configurationFile
     *            the configuration file
     * @return a boolean indicating whether or not the configuration file was
     *         able to be succesfully loaded.
     */
    private static boolean loadSettings(String configurationFile) {
        boolean ok = false;
        // The maps are replaced before reading, so a failed load leaves them empty or partly
        // filled.
        bindingSet = new HashMap<String, TUTBinding>();
        translationSet = new HashMap<String, TUTTranslation>();

        File inFile = new File(configurationFile);
        // A path not found from the working directory is resolved against the chaos.home system
        // property.
        if (!inFile.exists()) {
            ConfigurationHandler.initialize();
            inFile = new File(System.getProperty("chaos.home")
                    + File.separator + configurationFile);
        }

        try {
            XPath xpath = XPathFactory.newInstance().newXPath();
            // Each evaluate below reads the file again from this path.
            InputSource inputSource = new InputSource(inFile.toString());

            String expression = "/settings/feat_separator/text()";
            featsSeparator = xpath.evaluate(expression, inputSource,
                    XPathConstants.STRING).toString();

            expression = "/settings/mappings/type";
            NodeList typeList = (NodeList) xpath.evaluate(expression,
                    inputSource, XPathConstants.NODESET);

            for (int i = 0; i < typeList.getLength(); i++) {
                TUTBinding binding = new TUTBinding();
                Element type = (Element) typeList.item(i);
                binding.cat = type.getAttribute("cat");
                binding.propNames = new TreeMap<Integer, String>();

                NodeList featList = type.getElementsByTagName("feature");

                for (int j = 0; j < featList.getLength(); j++) {
                    Element feature = (Element) featList.item(j);
                    // index must be an integer; a non-numeric attribute throws
                    // NumberFormatException, which is not caught here.
                    binding.propNames.put(new Integer(feature
                            .getAttribute("index")), feature
                            .getAttribute("name"));
                }
                NodeList nodeList = type.getElementsByTagName("mfeats");
                if (nodeList.getLength() > 0) {
                    // \Q and \E make the configured separator a literal in the split regex.
                    binding.mfeats = nodeList.item(0).getTextContent().split(
                            "\\Q" + featsSeparator + "\\E");
                } else {
                    binding.mfeats = null;
                }
                nodeList = type.getElementsByTagName("lemma_type");
                if (nodeList.getLength() > 0) {
                    binding.lemma_type = nodeList.item(0).getTextContent()
                            .split("\\Q" + featsSeparator + "\\E");
                } else {
                    binding.lemma_type = null;
                }
                // A later type with the same cat replaces an earlier one.
                bindingSet.put(binding.cat, binding);
            }

            expression = "/settings/translations/translate";
            typeList = (NodeList) xpath.evaluate(expression, inputSource,
                    XPathConstants.NODESET);

            for (int i = 0; i < typeList.getLength(); i++) {
                TUTTranslation tTableEntry = new TUTTranslation();
                Element type = (Element) typeList.item(i);
                tTableEntry.featName = type.getAttribute("feature");
                tTableEntry.table = new HashMap<String, String>();
                NodeList featList = type.getElementsByTagName("when");
                for (int j = 0; j < featList.getLength(); j++) {
                    Element feature = (Element) featList.item(j);
                    // Each when element maps its value attribute to its text content.
                    tTableEntry.table.put(feature.getAttribute("value"),
                            feature.getTextContent());
                }
                translationSet.put(tTableEntry.featName, tTableEntry);
            }

            expression = "/settings/translations/invtag/text()";
            invString = xpath.evaluate(expression, inputSource,
                    XPathConstants.STRING).toString();

            ok = true;
        } catch (XPathExpressionException xpe) {
            System.err.println("Error while reading settings file\n  "
                    + configurationFile + "\nin\n  " + inFile);
            xpe.printStackTrace();
        }
        return ok;
    }
}
