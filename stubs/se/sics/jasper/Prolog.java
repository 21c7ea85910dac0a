package se.sics.jasper;

import java.util.Map;

// SKELETON: to be written
public interface Prolog
{
    Query openPrologQuery(String query, Map bindings) throws Exception;
}
