package chaos.processors;

/**
 * A ProcessorException represent an unexpected failure during the execution
 * of a components implementing a pipeline element
 * 
 */


public class ProcessorException extends Exception
{
    public ProcessorException () 
	{
    	super();
    }
    
    public ProcessorException (String msg) 
    {
		super ("Chaos Processor Panic:\n" + msg);
    }
    
    /**
     * Example: ("PMFilter", "x") gives "Chaos Processor Panic\n\tProcessor:PMFilter\n\tx".
     */
    public ProcessorException (String processor, String msg) 
    {
		super ("Chaos Processor Panic\n\tProcessor:" + processor + "\n\t" + msg);
    }
}
