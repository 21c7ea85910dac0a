/*
 * Tokenizes paragraphs while keeping multi-word spans, found by regular-expression rules, as
 * single tokens. For each paragraph, literal angle brackets are escaped first. recognizeRules then
 * wraps each rule match in a tag that carries the rule's replacement and its three tags.
 * PreTokenize swaps every tagged span for a numbered "#...#" placeholder and records the span's
 * data in ht. The plain Tokenizer then runs on that surface. PostTokenize turns placeholder tokens
 * back into the span text and adds a ProperNoun lemma. The surface is restored last. Rules come
 * from XML, and a group tagged PARAGRAPH is used only for splitting raw text into paragraphs.
 */
package chaos.processors;

import RTV.utils.StringTool;

import chaos.XDG.ConstituentList;
import chaos.XDG.IcdList;
import chaos.XDG.ProperNoun;
import chaos.XDG.SimpleConst;
import chaos.XDG.Token;
import chaos.XDG.XDG;
import chaos.textstructure.Paragraph;
import chaos.textstructure.Text;

import java.net.URL;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ComplexTokenizer extends TextProcessor
{

    
    /**
     * Tokenizer that runs on the placeholder surface between PreTokenize and PostTokenize.
     */
    private Tokenizer tokenizer;
    /**
     * Maps each placeholder to a Vector of [token text, lemma, word sense, syntactic category,
     * morphological feature]. It is not cleared between paragraphs, so keys stay unique across
     * runs.
     */
    private Hashtable ht;
    /**
     * Span rules that are not paragraph rules, tried on every round of recognizeRules.
     */
    private Vector pattVector = new Vector();
    /**
     * Scratch list of the rules that matched in the current round of recognizeRules; it is cleared
     * after every round.
     */
    private Vector activePatt = new Vector();
    private static String PARAGRAPH_MARK = "PARAGRAPH";
    /**
     * Set from a RULES group whose Syntactic_Tag equals PARAGRAPH; if that group holds several
     * RULE elements, the last one read is kept.
     */
    private PatternInfo rulesForParagraphDetection = null;
    
    
    public ComplexTokenizer() 
    {
        tokenizer = new Tokenizer();
        ht = new Hashtable();
    }

    /**
     * Any failure while loading is reported as a ProcessorException naming the rule location.
     */
    public ComplexTokenizer(String locationOfRules) throws ProcessorException 
    {
        tokenizer = new Tokenizer();
        ht = new Hashtable();
        try 
        {
            this.initialize(locationOfRules);
        } 
        catch(Exception ex) 
        {
            throw new ProcessorException("Complex Tokenizer", "Rules not found in : " + locationOfRules);
        }
    }
    
    /**
     * Reads the span rules and the tokenizer rules from the Chaos_CTOKRuleset and Chaos_TOKRuleset
     * system properties.
     */
    public void initialize() throws ProcessorException 
    {
        loadRules(System.getProperty("Chaos_CTOKRuleset"));
        tokenizer.initialize(System.getProperty("Chaos_TOKRuleset"));
    }
    
    public void initialize(String locationOfRules) throws ProcessorException 
    {
        tokenizer.initialize();
        loadRules(locationOfRules);
    }
    
    public void initialize(URL linguisticResource) throws ProcessorException 
    {
        throw new ProcessorException("Not implemented");
    }
    
    public void finalize() throws ProcessorException
    {
        //do nothing
    }

    /**
     * Clears and nulls every field and closes the inner tokenizer, so this instance cannot be used
     * afterwards.
     */
    public void closeCCode() throws ProcessorException 
    {
        pattVector.clear();
        pattVector = null;
        activePatt.clear();
        activePatt = null;
        tokenizer.closeCCode();
        tokenizer = null;
        ht.clear();
        ht = null;
    }
    
    /**
     * Raw text without paragraphs is split first. Each paragraph is then processed and put back at
     * its own index.
     */
    public Text run(Text inputText) throws ProcessorException 
    {
        String RawText = inputText.getSurface();
        Vector ParVect = inputText.getParagraphs();
        if((ParVect == null || ParVect.size() == 0) && RawText != null) 
        {
            inputText = divideInParagraphs(inputText);
            ParVect = inputText.getParagraphs();  
        }
        for(int i=0; i< ParVect.size(); i++) 
        {
            Paragraph pp = (Paragraph)ParVect.elementAt(i);
            pp = run(pp);
            ParVect.setElementAt(pp,i);
        }
        inputText.setParagraphs(ParVect);
        return inputText;
    }
    
    /**
     * The order matters. Brackets are escaped before recognizeRules so that only the inserted tags
     * contain '<' and '>', which PreTokenize relies on. Placeholders are restored before the
     * brackets are unescaped.
     */
    public Paragraph run(Paragraph pp) throws ProcessorException 
    {
        String surface = pp.getSurface();
        surface = removeLGt(surface);
        surface = recognizeRules(surface);
        surface = PreTokenize(surface);
        pp.setSurface(surface);
        pp = tokenizer.run(pp);
        pp = PostTokenize(pp);
        surface = restoreSurface(surface);
        surface = restoreLGt(surface);
        pp.setSurface(surface);
        return pp;
    }
    
    /**
     * Each tag is read with the opening tag split on '=' and '"'. Example: "<PER CF=\"X\"
     * Syntactic_Tag=\"NPR\" Morphlogy_Tag=\"m\">Ann Lee</PER>" gives word sense PER, lemma X,
     * category NPR, feature m and token text "Ann Lee".
     */
    private String PreTokenize(String surface) 
    {
        // A space between adjacent tags keeps the tag, text, tag, gap alternation that the loop
        // reads.
        surface = surface.replace("><", "> <");
        // The leading space ensures there is a first gap token, even when the surface starts with
        // a tag.
        StringTokenizer st = new StringTokenizer(" " + surface);
        String lemWordSense = "";
        String ctoken = st.nextToken("<>");
        // Numbering continues from earlier paragraphs, so placeholders never reuse a key still
        // held in ht.
        int hashIndex = ht.size();
        while(st.hasMoreElements()) 
        {
            String replace = st.nextToken();
            ctoken = "<" + replace + ">";
            lemWordSense = replace.substring(0, replace.indexOf(" "));
            replace = replace.substring(replace.indexOf("\"")+1, replace.length());
            String lemStr = replace.substring(0, replace.indexOf("\""));
            replace = replace.substring(replace.indexOf("=")+2, replace.length());
            String lemSyntCat = replace.substring(0, replace.indexOf("\""));
            replace = replace.substring(replace.indexOf("=")+2, replace.length());
            String lemMorphFeat = replace.substring(0, replace.indexOf("\""));
            replace = replace.substring(lemMorphFeat.length(), replace.length());
            String tokStr = st.nextToken();
            ctoken = ctoken + tokStr;
            ctoken = ctoken + "<" + st.nextToken() + ">";
            replace = "#";
            // num of zeros to take the same length of tokStr
            Integer tmpInd = new Integer(hashIndex);
            // Example: token text "New York" (8 characters) with index 3 gets 8-1-2=5 zeros,
            // giving "#000003#". Shorter text gets no padding.
            if(tmpInd.toString().length() <= tokStr.length())
            {
                for(int i=1; i<=tokStr.length()-tmpInd.toString().length()-2; i++) 
                {
                    replace = replace + "0";
                }
            }
           replace = replace + hashIndex + "#";
           // The whole tagged span is quoted, so only its first literal occurrence is replaced.
           surface = surface.replaceFirst(Pattern.quote(ctoken), replace);
           Vector infoVect = new Vector();
           // For "ANN:" spans, the prefix is removed from the word sense, and the lemma, with
           // spaces turned into underscores, also becomes the stored token text.
           if(lemWordSense.startsWith("ANN:")) 
           {
              lemWordSense = lemWordSense.substring(4, lemWordSense.length());
              lemStr = lemStr.replace(' ','_');
              tokStr= lemStr;
           }
           infoVect.add(tokStr);
           infoVect.add(lemStr);
           infoVect.add(lemWordSense);
           infoVect.add(lemSyntCat);
           infoVect.add(lemMorphFeat);
           ht.put(replace,infoVect);
           hashIndex++;
           if(st.hasMoreElements()) 
               ctoken = st.nextToken();  
        }        
        return surface;
    }
    
     /**
      * Placeholder tokens become the original text, quoted with spaces turned into underscores,
      * and keep their id and offsets. The result is wrapped in one XDG with an empty IcdList; a
      * paragraph without a constituent list is returned unchanged.
      */
     private  Paragraph PostTokenize(Paragraph pp) 
     {
        ConstituentList lexVect = pp.getConstituentList();
        if(lexVect != null) 
        {
            for(int i=0; i<lexVect.size(); i++)
            {
                SimpleConst lexhandle = (SimpleConst)lexVect.elementAt(i);
                Vector tokVect = lexhandle.getTokenSpan();
                // should be always only one token
                Token token = (Token)tokVect.elementAt(0);
                String tokStr = token.getSurface();
                tokStr = StringTool.removeQuotes(tokStr);
                // Quotes are removed first because placeholders were stored without them.
                if(ht.containsKey(tokStr)) 
                {
                    Vector infoVect = (Vector)ht.get(tokStr);
                    tokStr = (String)infoVect.elementAt(0);
                    Vector lemVect = lexhandle.getAlternativeLemmas();
                    Vector wordsenseVect = new Vector();
                    wordsenseVect.add(infoVect.elementAt(2));
                    lemVect.add(new ProperNoun(0, (String)infoVect.elementAt(1), 
                            (String)infoVect.elementAt(3),(String)infoVect.elementAt(4), 
                            wordsenseVect, (String)infoVect.elementAt(2)));
                    lexhandle.setAlternativeLemmas(lemVect);
                    tokStr = StringTool.addQuotes(tokStr);
                    tokStr = tokStr.replace(' ','_');
                    tokVect.setElementAt(new Token(token.getId(), tokStr, token.getStart(), 
                            token.getEnd(), token.getPositionInParagraph()),0);
                    lexhandle.setTokenSpan(tokVect);
                    lexhandle.setSurface(tokStr);
                }
                lexVect.setElementAt(lexhandle,i);
            }
            XDG xdg = new XDG(lexVect, new IcdList());
            Vector xdgs = new Vector();
            xdgs.add(xdg);
            pp.setXdgs(xdgs);  
        }
        return pp;
     }
    
    /**
     * Splitting on '#' tests every segment as a key; segments of ordinary text find no entry and
     * are left alone. quoteReplacement keeps any '$' or '\' in the restored text literal.
     */
    private String restoreSurface(String surface) 
    {
        if(surface != null) 
        {
            StringTokenizer st = new StringTokenizer(surface, "#");
            while(st.hasMoreElements()) 
            { 
                String key = "#"+st.nextToken()+"#";
                if(ht.containsKey(key)) 
                {
                    String ctoken = (String)((Vector)ht.get(key)).elementAt(0);
                    surface = surface.replaceFirst(key, Matcher.quoteReplacement(ctoken));
                }
            }
            
        }
        return surface;
    }
    
    /**
     * Previously loaded span rules are dropped. Each RULE takes the three tags from the RULES
     * element that encloses it. External entities and external DTD loading are disabled before
     * parsing.
     */
    private void loadRules(String path) throws ProcessorException
    {
            if(!pattVector.isEmpty()) 
            {
                pattVector.removeAllElements();
            }
            try 
            {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                Document xmldoc = dbf.newDocumentBuilder().parse(path);
                if(xmldoc.hasChildNodes()) 
                {
                    NodeList listaNodi = xmldoc.getElementsByTagName("RULES");
                    for(int i=0; i<listaNodi.getLength(); i++) 
                    {
                        Element nodo = (Element)listaNodi.item(i);
                        String semTag = nodo.getAttribute("Semantic_Tag");
                        String synthTag = nodo.getAttribute("Syntactic_Tag");
                        String morphTag = nodo.getAttribute("Morphology_Tag");
                        //the NodeList contain only RULE
                        NodeList ruleList = nodo.getElementsByTagName("RULE");
                        for(int j=0; j<ruleList.getLength(); j++) 
                        {
                            Element rule = (Element)ruleList.item(j);
                            String regEx = rule.getAttribute("REGEX");
                            String replace = rule.getAttribute("REPLACE");
                            //Each PatternInfo contains: regular expresions, replacing information
                            //sematic_type, syntactic_type e morphological_type
                            if(synthTag.equals(PARAGRAPH_MARK)) 
                            {
                                rulesForParagraphDetection = new PatternInfo(regEx, replace, 
                                                                          semTag, synthTag, morphTag);
                            }
                            else 
                            {
                                pattVector.add(new PatternInfo(regEx, replace, semTag, synthTag, morphTag));
                            }
                        }
                    }
                }
            }
            catch(Exception ex) 
            { 
                throw new ProcessorException("Complex Tokenizer", "Rules not found in : " + path + "\n\t" + ex);
            }          
    }
    
    /**
     * Needs at least one span rule, because firstElement throws on an empty list. The loop ends
     * when the chosen rule no longer matches the remaining text, and appendTail then copies what
     * is left.
     */
    private String recognizeRules(String text) 
    {
        String textOut = text;
        StringBuffer sb = new StringBuffer();
        PatternInfo best = (PatternInfo)pattVector.firstElement();
        boolean result = true;
        while(result) 
        {
            int bestLenght = 0;
            int currentLenght  = 0;
            int bestStart = 999;
            result = true;
            boolean check = false;  
            //This for select all pattern matching
            for(int i=0; i< pattVector.size(); i++) 
            {
                PatternInfo current = (PatternInfo)pattVector.elementAt(i);
                Matcher m = current.getPattern().matcher(text);
                //If the pattern is found in the text add it to the set of active patterns
                check =  m.find();
                if(check)
                {
                    current.initStart(m.start());
                    current.initEnd(m.end());
                    activePatt.add(current);
                }
            }
            /* this loop choose, between the selected pattern,
             * the one that minimixe the occurance delay start
             * if more pattern having the same start delay, then
             * chose the one which have the larger content between
             * the start and the End
            */
            for(int j=0; j < activePatt.size(); j++)
            {
                PatternInfo current = (PatternInfo)activePatt.elementAt(j);
                int currentStart = current.getStart();
                currentLenght = current.getEnd() - current.getStart();
                // The earliest match wins; on equal starts, a strictly longer match replaces the
                // current one, so the earlier rule wins exact ties. Example: matches "12" at 3..5
                // and "12 cd" at 3..8 both start at 3, and the second wins by length.
                if(currentStart < bestStart)
                {
                    best = current;
                    bestStart = currentStart;
                    bestLenght = currentLenght;
                }   
                if(currentStart == bestStart && currentLenght > bestLenght)
                {
                   best = current;
                   bestStart = currentStart;
                   bestLenght = currentLenght;
                }  
            }
            //the iterator is again at the beginning of the pattern
            Matcher m = best.getPattern().matcher(text);
            result = m.find();
            if(result)
           {
                String tagHead = "<" + best.getSemTag() + " CF=\"";
                String tagMiddle = "\" Syntactic_Tag=\"" + best.getSynthTag() + 
                                           "\" Morphlogy_Tag=\"" + best.getMorphTag() + "\">";
                String tagTail = "</"+ best.getSemTag() +">";
                String out =  tagHead + best.getReplace() + tagMiddle + m.group() + tagTail;
                // Appends the text before the match plus the tag. Cutting text at the match end
                // then makes the next round's fresh matcher start right after this span.
                m.appendReplacement(sb, Matcher.quoteReplacement(out));
                text = text.substring(best.getEnd());
            }
            activePatt.clear();
            if(!result) 
            { 
                m.appendTail(sb); 
                textOut = sb.toString();
                return textOut;
            }
        }  //while
        return textOut;
    }
    
    /**
     * Each match of the paragraph rule ends a paragraph, which is trimmed and numbered from 0.
     * Text after the last match, or all of it when there is no rule, forms a final paragraph only
     * if it is not blank.
     */
    public Text divideInParagraphs(Text text)
    {
        int parId = 0;
        String surface = text.getSurface();
        boolean check = true;
        boolean end = false;
        int begin = 0;
        int ending = surface.length();
        Vector paragraphs = new Vector();
        if(this.rulesForParagraphDetection != null)
        {
            Matcher m = this.rulesForParagraphDetection.getPattern().matcher(surface);
            check = m.find();
            while(check && !end)
            {
                ending = m.end();
                Paragraph p = new Paragraph(surface.substring(begin,ending).trim());                
                p.setId(parId);
                paragraphs.add(p);
                parId++;
                begin = ending;
                check = m.find();
            }
        }   
        if(begin != surface.length())
        {
            String parag = surface.substring(begin,surface.length()).trim(); 
            if(!parag.equals(""))
            {
                Paragraph p = new Paragraph(parag);
                p.setId(parId);
                paragraphs.add(p);
            }
        }
        text.setParagraphs(paragraphs);
        return text;
    }
    
    /**
     * Escapes literal brackets so that recognizeRules and PreTokenize see only the tags they
     * insert.
     */
    private String removeLGt(String text) 
    {
        text = text.replaceAll("(<)","&lt;");
        text = text.replaceAll("(>)","&gt;");
        return text;
    }

    private String restoreLGt(String text) 
    {
        text = text.replaceAll("(&lt;)","<");
        text = text.replaceAll("(&gt;)",">");
        return text;
    }
}
