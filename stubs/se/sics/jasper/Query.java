package se.sics.jasper;

// SKELETON: to be written
public interface Query
{
    boolean nextSolution() throws Exception;
    void close() throws Exception;
}
