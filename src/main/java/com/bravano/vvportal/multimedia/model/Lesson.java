package com.bravano.vvportal.multimedia.model;

import com.bravano.vvportal.coursecard.data.db.CardProgress;

import java.io.Serializable;

/**
 * One lesson (a page of the course screen). It travels as an Intent extra to the card screen,
 * carrying the card progress saved there.
 */
public class Lesson implements Serializable {
    public int id;
    public int unitId;
    public int ownerId;
    public int sectionId;
    public String title;
    public int sort;
    public boolean draft;
    public CardProgress cardProgress;
}
