/*
 * Keeps the backtracking state of a pattern match over Icds. It holds a stack of accepted Icds,
 * and their from, to, type and plausibility values live in vars under the parameter name plus "@"
 * plus the stack index. varnames maps each pattern variable to the vars key it was first bound to.
 * tryBinding pushes one Icd with its binding and pops it again if any check fails, and
 * removeLastIcd pops the newest entry, so pushes and pops must stay in last-in, first-out order.
 */
package chaos.tools.importers.plugins.icdtransformer;

import chaos.XDG.Constituent;
import chaos.XDG.Icd;
import chaos.XDG.IcdList;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class Context {
    /**
     * Number of Icds on the stack, which is also the index suffix the next pushed Icd's keys
     * receive.
     */
    int icdNumber = 0;
    IcdList currentIcds = new IcdList();
    ICDConstraintSet constraints;
    Vector<ICDBinding> currentBindings;

    public Context(ICDConstraintSet set) {
        currentBindings = new Vector<ICDBinding>();
        constraints = set;
    }

    private Map<String, Object> vars = new HashMap<String, Object>();
    /**
     * Maps a variable name, without any feature suffix, to the vars key holding its value, for
     * example a variable bound to the from key of index 0.
     */
    Map<String, String> varnames = new HashMap<String, String>();

    /**
     * Only the part before a colon counts, so variable:surface is bound as soon as the variable
     * itself is.
     */
    boolean isBound(String vname) {
        return varnames.containsKey(vname.split("\\:")[0]);
    }

    private void addIcd(Icd icd) {
        vars
                .put(Params.paramNames.from.toString() + "@" + icdNumber, icd
                        .getFrom());
        vars.put(Params.paramNames.to.toString() + "@" + icdNumber, icd.getTo());
        vars.put(Params.paramNames.type.toString() + "@" + icdNumber, icd
                .getType());
        vars.put(Params.paramNames.plaus.toString() + "@" + icdNumber, icd
                .getPlausibility());
        currentIcds.add(icd);
        icdNumber++;
    }

    /**
     * Decrements first so icdNumber names the top entry, then drops that entry's four vars keys,
     * its binding and the Icd itself.
     */
    void removeLastIcd() {
        icdNumber--;
        vars.remove(Params.paramNames.from.toString() + "@" + icdNumber);
        vars.remove(Params.paramNames.to.toString() + "@" + icdNumber);
        vars.remove(Params.paramNames.type.toString() + "@" + icdNumber);
        vars.remove(Params.paramNames.plaus.toString() + "@" + icdNumber);
        removeLastBinding();
        currentIcds.remove(icdNumber);
    }

    /**
     * Removes only the variables whose key ends with the top index, so variables bound by earlier
     * Icds survive the pop.
     */
    private void removeLastBinding() {
        Map<String, Params.paramNames> tb = currentBindings.lastElement().getBinding();
        currentBindings.removeElementAt(icdNumber);
        for (String tn : tb.keySet()) {
            if (varnames.containsKey(tn))
                if (varnames.get(tn).endsWith("@" + icdNumber)) {
                    varnames.remove(tn);
                }
        }
    }

    /**
     * Pushes the Icd and its binding, then checks each binding key. A variable is bound on first
     * use, or else must evaluate to the same value as before; any other key is a regex the value
     * must match. For example, if a variable holds the from of Icd 0 and Icd 1 binds it to its to,
     * both constituent ids must agree.
     */
    boolean tryBinding(Icd icd, ICDBinding icdbinding)
            throws ICDTransformerException {
        boolean success = true;
        Map<String, Params.paramNames> binding = icdbinding.getBinding();
        currentBindings.add(icdbinding);
        addIcd(icd);
        Vector<String> addedVarnames = new Vector<String>();
        for (String input : binding.keySet()) {
            String _var = binding.get(input).toString() + "@" + (icdNumber - 1);
            if (input.charAt(0) == Params.varPrefix) {
                if (!varnames.containsKey(input)) {
                    varnames.put(input, _var);
                    addedVarnames.add(input);
                } else {
                    if (eval(_var).equals(eval(varnames.get(input)))) {
                        // already bound to the same value
                    } else {
                        success = false;
                        break;
                    }
                }
            } else {
                if (eval(_var).matches(input)) {
                    // value matches the pattern
                } else {
                    success = false;
                    break;
                }
            }
        }
        // A partial check, so constraints whose variables are still unbound pass for now.
        success = success && constraints.areSatisfied(this, false);
        if (!success) {
            // Variables added by this call are dropped before the entry is popped.
            for (String n : addedVarnames) {
                varnames.remove(n);
            }
            removeLastIcd();
        }
        return success;
    }

    /**
     * A name starting with the variable prefix is resolved through varnames, and a feature after a
     * colon selects a getter on the bound value; any other string is returned as a literal.
     */
    public String evalEntity(String varname) throws ICDTransformerException {
        if (varname.charAt(0) == Params.varPrefix) {
            if (varname.indexOf(Params.featSeparator) >= 0) {
                return eval(varnames.get(varname.split("\\:")[0]), varname
                        .split("\\:")[1]);
            }
            return eval(varnames.get(varname));
        }
        return varname;
    }

    private String eval(String name, String feature)
            throws ICDTransformerException {
        if (name.startsWith(Params.paramNames.from.toString())) {
            // A null from value is reported as the text <<NULL>> instead of reaching the
            // reflective call.
            if (vars.containsKey(name) && vars.get(name) == null) {
                return "<<NULL>>";
            }
        }
        // Capitalises the feature so that surface becomes a call to getSurface() on the stored
        // object.
        feature = (Character.toUpperCase(feature.charAt(0)))
                + feature.substring(1);
        Object obj = vars.get(name);
        try {
            return String.valueOf(obj.getClass().getMethod("get" + feature,
                    (Class[]) null).invoke(obj, (Object[]) null));
        } catch (NoSuchMethodException nsme) {
            throw new ICDTransformerException("Error: can't get " + feature
                    + " for variable " + name, nsme);
        } catch (InvocationTargetException ite) {
            throw new ICDTransformerException("Error: can't get " + feature
                    + " for variable " + name, ite);
        } catch (IllegalAccessException iae) {
            throw new ICDTransformerException(
                    "Error: Illegal Access Exception while trying to access method get"
                            + feature + " for variable " + name, iae);
        }
    }

    /**
     * from and to values are cast to Constituent and reduced to their id, so comparisons are by
     * id; other fields use their string form.
     */
    private String eval(String name) {
        if (name.startsWith(Params.paramNames.from.toString())
                || name.startsWith(Params.paramNames.to.toString())) {

            if (name.startsWith(Params.paramNames.from.toString())) {
                if (vars.containsKey(name) && vars.get(name) == null) {
                    return "<<NULL>>";
                }
            }
            return String.valueOf(((Constituent) vars.get(name)).getId());
        } else {
            return String.valueOf(vars.get(name));
        }
    }
}
