package com.weltalin.tools.calculator.api;

import com.weltalin.tools.sql.util.Validator;
import com.weltalin.tools.util.ContainerBuilder;
import com.weltalin.tools.util.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * Parses lines like "a=1;b=2" into a map. oldParameters mirrors every value ever parsed or put,
 * and survives clear().
 */
public class ParameterResolver {
    // Default parameter grouping
    public static final String SPLIT_1 = ";";
    // Default parameter assignment
    public static final String SPLIT_2 = "=";

    protected final String split_1;
    protected final String split_2;

    private final Map<String, String> parameters;

    private final Map<String, String> oldParameters;
    private String oldLine;

    /**
     * Hash and equality use only the last successfully parsed line, not the current map contents.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((oldLine == null) ? 0 : oldLine.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ParameterResolver other = (ParameterResolver) obj;
        if (oldLine == null) {
            if (other.oldLine != null) {
                return false;
            } else return true;
        } else return oldLine.equals(other.oldLine);
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    public String getParameter(final String key) {
        return parameters.get(key);
    }

    /**
     * Writes to both maps, so the value also counts as an old parameter.
     */
    public String putParameter(final String key, final String value) {
        oldParameters.put(key, value);
        return parameters.put(key, value);
    }

    /**
     * Removes from both maps.
     */
    public String removeParameter(final Object key) {
        oldParameters.remove(key);
        return parameters.remove(key);
    }

    public Map<String, String> getOldParameters() {
        return oldParameters;
    }

    @Override
    public String toString() {
        return "ParameterResolver [parameters=" + parameters + "]";
    }

    /**
     * Constructor
     *
     * @param split_1 parameter grouping
     * @param split_2 parameter assignment
     * @throws NullPointerException The parameter is empty.
     */
    public ParameterResolver(final String split_1, final String split_2) {
        Validator.notNull(split_1, "parameter group split");
        Validator.notNull(split_2, "parameter value split");
        this.split_1 = split_1;
        this.split_2 = split_2;
        parameters = ContainerBuilder.createMap();
        oldParameters = ContainerBuilder.createMap();
    }

    public ParameterResolver() {
        this(SPLIT_1, SPLIT_2);
    }

    /**
     * Clear all existing parameters.
     */
    public void clear() {
        parameters.clear();
    }

    /**
     * @param arg parameter name
     * @return Whether this parameter was set in the previous parsing
     */
    public boolean hasOldArg(final String arg) {
        return oldParameters.containsKey(arg);
    }

    /**
     * Get the value of the specified parameter in the last parsing
     *
     * @param arg parameter name
     * @return Parameter value
     */
    public String getOldArg(final String arg) {
        return oldParameters.get(arg);
    }

    /**
     * @param arg parameter name
     * @return Whether this parameter is set
     */
    public boolean has(final String arg) {
        return getParameters().containsKey(arg);
    }

    /**
     * Get the value of the specified parameter
     *
     * @param arg parameter name
     * @return Parameter value
     */
    public String get(final String arg) {
        return getParameters().get(arg);
    }

    /**
     * Resolve parameters
     *
     * @param line A parameter
     * @throws IllegalArgumentException Parameter resolution error
     * @throws NullPointerException     The parameter is empty.
     */
    public void parser(final String line) throws IllegalArgumentException {
        // Empty groups are skipped, so a trailing ";" is allowed. Keys are trimmed but values are
        // not. Everything after the first assignment separator is rejoined into the value, so
        // "a=b=c" stores a -> "b=c".
        Validator.notNull(line, "line");
        List<String> split1 = StringUtil.split(line, split_1);

        for (String keyValue: split1) {
            if (keyValue.length() == 0) continue;

            List<String> split2 = StringUtil.split(keyValue, split_2);

            if (split2.size() > 1) {
                String key = split2.get(0);
                String value = listToLine(split2, split_2, 1);
                parameters.put(key.trim(), value);
                oldParameters.put(key.trim(), value);
                continue;
            }

            // A group without a separator throws. Groups before it stay stored, and oldLine keeps
            // its previous value.
            throw new IllegalArgumentException("Parameter resolution failed, missing parameter value separator [{0}] -> [{1}] -> [{2}]");
        }
        this.oldLine = line;
    }

    public String getOldLine() {
        return oldLine;
    }

    /**
     * Joins list[start..] with the separator. A start at or past the size gives "".
     */
    private static String listToLine(final List<String> list, final String splitString, final int start) {
        StringBuffer sb = new StringBuffer();
        for (int i = start; i < list.size(); i++) {
            if (i != start) sb.append(splitString);
            sb.append(list.get(i));
        }
        return sb.toString();
    }

}
