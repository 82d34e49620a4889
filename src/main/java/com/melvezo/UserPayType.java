package com.melvezo;

/**
 * Enum to distinguish between Pay and Non-Pay users
 */
public enum UserPayType{
    /**
     * getLabel returns these strings ("Pay", "Non-Pay"), not the constant names.
     */
    PJPayUser    ("Pay"),
    PJNonPayUser ("Non-Pay");
    
    /**
     * Enum label instance attribute
     */
    private final String label;

    /**
     * Private Constructor of the enum class
     * @param string label of the user type
     */
    private UserPayType(String string) {
        this.label = string;
    }
    
    /**
     * Return the String label of the current object.
     * @return Default label for Pay and Non-Pay user.
     */
    String getLabel() {
        return this.label;
    }
}
