package com.weltalin.tools.calculator.api;

/**
 * Calculator function implementation interface
 
 * Interface for implementing operators
 */
public interface Function {
    /**
     * Get operator
     *
     * @return operator
     */
    String getFunctionPrefix();

    /**
     * Method of operator operation
     *
     * @param f operator parameters
     * @return Operation result
     */
    String function(String f);
}
