package chaos.processors;

/**
 * This abstract class contains the definition for all the processors which work
 * at level of dependency structure.
 */
public abstract class DependencyProcessor extends Processor {

}
