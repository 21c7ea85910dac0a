package chaos.processors;

import chaos.XDG.ComplxConst;
import chaos.XDG.Constituent;
import chaos.XDG.ConstituentList;
import chaos.XDG.ProperNoun;
import chaos.XDG.XDG;

import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Joins the adjacent parts of a named entity (consecutive proper nouns, e.g.
 * "Mario Rossi") into one complex constituent of type NPR, with a new id,
 * its last part as head, and one ProperNoun lemma for the whole (surface with
 * '_' between the parts), whose category is the gazetteer's for the whole
 * name, else the first one of its parts, else "?" (unknown).
 */
public class NESubsumer extends ConstituentProcessor
{
    private Hashtable<String, String> gazetteer;

    public void initialize() throws ProcessorException
    {
        gazetteer = NERecognizer.loadGazetteer();
    }

    public void initialize(URL linguisticResource) throws ProcessorException
    {
    }

    public void finalize() throws ProcessorException
    {
    }

    public XDG run(XDG inputXDG) throws ProcessorException
    {
        ConstituentList in = inputXDG.getSetOfConstituents();
        int newId = 0;
        for (Constituent c : in.getSimpleConstituentList())
            newId = Math.max(newId, c.getId());
        for (Constituent c : in)
            newId = Math.max(newId, c.getId());
        ConstituentList out = new ConstituentList();
        int i = 0;
        while (i < in.size())
        {
            int j = i;
            while (j < in.size() && in.get(j).getType().equals(NERecognizer.PROPER_NOUN))
                j++;
            if (j - i < 2)
            {
                out.add(in.get(i));
                i++;
                continue;
            }
            ConstituentList parts = new ConstituentList();
            parts.addAll(in.subList(i, j));
            out.add(subsume(parts, ++newId));
            i = j;
        }
        inputXDG.setSetOfConstituents(out);
        return inputXDG;
    }

    private ComplxConst subsume(ConstituentList parts, int id)
    {
        ComplxConst ne = new ComplxConst(NERecognizer.PROPER_NOUN, parts);
        ne.setId(id);
        ne.setHead(parts.lastElement());
        ne.setGov(parts.lastElement());
        String name = ne.getSurfaceWithoutQuotes();
        String category = gazetteer.get(name.replace('_', ' '));
        for (int k = 0; category == null && k < parts.size(); k++)
        {
            Vector lemmas = parts.get(k).getAlternativeLemmas();
            if (!lemmas.isEmpty() && lemmas.get(0) instanceof ProperNoun)
                category = ((ProperNoun) lemmas.get(0)).getNamedEntityCategory();
        }
        Vector lemmas = new Vector();
        lemmas.add(new ProperNoun(0, name.replace(' ', '_'), NERecognizer.PROPER_NOUN, "", new Vector(), category == null ? "?" : category));
        ne.setConstituentAlternativeLemmas(lemmas);
        return ne;
    }
}
