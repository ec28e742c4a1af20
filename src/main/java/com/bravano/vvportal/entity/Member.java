package com.bravano.vvportal.entity;

/**
 * Stand-in for the signed-in member. Sign-in is not part of this app slice: the app always runs
 * as this one member, whose id keys the member's progress and favourites.
 */
public class Member {
    public int id = 1;
}
