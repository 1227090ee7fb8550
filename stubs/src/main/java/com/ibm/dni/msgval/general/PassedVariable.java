// Stands in for the host framework's type of the same name, which is not part of this project.
package com.ibm.dni.msgval.general;

/**
 * A variable that the host passes to a check; the user exits here only hand them on.
 */
public class PassedVariable {
}
