package com.bravano.vvportal.entity;

import java.io.Serializable;

/**
 * A book record of the content database; statistics name it.
 */
public class Book implements Serializable {
    public int id;
    public int companyId;
    public String companyIdentifier;
    public String identifier;
    public int bookType;
    public String name;
}
