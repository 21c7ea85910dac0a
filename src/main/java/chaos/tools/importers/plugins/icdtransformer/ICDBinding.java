/*
 * Wraps a map from pattern keys, variables or regexes, to the Icd field each one reads.
 */
package chaos.tools.importers.plugins.icdtransformer;

import java.util.Map;

public class ICDBinding {
    private Map<String,Params.paramNames> binding;

    public ICDBinding(Map<String,Params.paramNames> b){
        binding=b;
    }
    

    public Map<String, Params.paramNames> getBinding(){
        return binding;
    }

}
