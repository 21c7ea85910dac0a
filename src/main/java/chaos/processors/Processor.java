package chaos.processors;

import chaos.XDG.XDG;
import chaos.textstructure.Paragraph;

import java.util.Vector;

/**
 * This is the Processor accessible to 
 * low level modules processing XDG and XTG.
 *  
 */

public abstract class Processor extends TextProcessor 
{
	 
    /** 
     * Processes each XDG of the paragraph and replaces 
     * them with the results.
     * 
     * @param  input_paragraph The Paragraph to be processed.
     * @return The Paragraph modified by this processor.
     * @throws ProcessorException 
     */
	public Paragraph run (Paragraph input_paragraph) throws ProcessorException
    {
    	// Each XDG is handed to the subclass's run(XDG). Results are collected in input order and
    	// replace the paragraph's list. The same paragraph object is returned.
    	Vector xdgs_vect = input_paragraph.getXdgs();
        Vector new_xdgs_vect = new Vector();
        for(int par_cursor = 0; par_cursor < xdgs_vect.size(); par_cursor++) 
        {
        	XDG xdg = run((XDG)xdgs_vect.elementAt(par_cursor));	
        	new_xdgs_vect.addElement(xdg);
        }
		input_paragraph.setXdgs(new_xdgs_vect);
		return input_paragraph;
   }
    
    /** 
     * Processes the input XDG returning the output XDG.
     * 
     * @param  currentProcessorLAL The XDG to be processed.
     * @return The XDG modified by this processor.
     */
    public abstract XDG run (XDG currentProcessorLAL) throws ProcessorException;
       
}
