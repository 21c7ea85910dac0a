/*
 * Rewrites the ICDs of an XDG with rules read from an XML file. initialize parses the file into a
 * rule set, and run calls it on first use with the ruleFile property. run copies the constituents
 * and ICDs, applies the rules, swaps triggered ICDs for produced ones and builds a new XDG from
 * the result.
 */
package chaos.tools.importers.plugins.icdtransformer;

import chaos.ConfigurationHandler;
import chaos.XDG.ConstituentList;
import chaos.XDG.IcdList;
import chaos.XDG.XDG;
import chaos.tools.importers.ImporterException;
import chaos.tools.importers.TransformerModule;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class ICDTransformerModule extends TransformerModule {
    
    private ICDRuleSet rules;
    /**
     * Set only after the rule set is built, so a failed load is attempted again on the next run.
     */
    private boolean initialized = false; 
    
    public ICDTransformerModule() {
    }
    
    
    /**
     * A path that does not exist is retried relative to the chaos.home system property, after
     * calling ConfigurationHandler.initialize().
     */
    public void initialize(String ruleFile) throws ICDTransformerException {
            File inFile = new File(ruleFile);            
            if (!inFile.exists()) {
                ConfigurationHandler.initialize();
                inFile = new File(System.getProperty("chaos.home")+File.separator+ruleFile);
            }
            try {    
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // External general and parameter entities are switched off, so the parser does not
                // pull entity content from outside the rule file.
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                Document doc = factory.newDocumentBuilder().parse(inFile);
                Element elem = doc.getDocumentElement();    
                rules = new ICDRuleSet(elem);
                initialized = true;
            } catch (SAXException sxe) {
                throw new ICDTransformerException("Parsing exception", sxe);
            } catch (ParserConfigurationException pce) {
                throw new ICDTransformerException("Parser configuration error", pce);
            } catch (IOException ioe) {
                throw new ICDTransformerException("Error while reading rules file "+ruleFile, ioe);
            }
        
    }
    
      
    
    
    @Override
    public XDG run(XDG xdg) throws ImporterException {
        try {
            if (!initialized) {
                initialize(getProperty("ruleFile"));
            }
            // References are refreshed before the ICDs are read and again on the new XDG, whose
            // ICD list has changed.
            xdg.updateIcdReferences();

            ConstituentList cnsts = new ConstituentList();
            cnsts.addAll(xdg.getSetOfConstituents());
            IcdList icds = new IcdList();
            icds.addAll(xdg.getSetOfIcds());
            IcdList[] res = rules.applyTo(icds);
            // drop the ICDs that triggered a rule, then add the ones the rules produced
            icds.removeAll(res[0]);
            icds.addAll(res[1]);
            XDG transformed = new XDG(cnsts, icds);
            transformed.updateIcdReferences();
            return transformed;
        } catch (ICDTransformerException ite) {
            throw new ImporterException("Error while processing ICD transformations", ite);
        }
    }

    
}
