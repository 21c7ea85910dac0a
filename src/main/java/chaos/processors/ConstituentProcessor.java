package chaos.processors;

/**
 * This abstract class contains the definition for all the processors which work
 * at level of constituent structure.
 */
public abstract class ConstituentProcessor extends Processor {
	
}
