package com.bravano.vvportal.multimedia.util;

import com.bravano.vvportal.multimedia.model.CourseUnit;

import java.util.Iterator;
import java.util.List;

/**
 * Prepares a course's units for the course screen's pager.
 */
public class CourseUnitUtil {

    /**
     * With removeEmpty, units left without lessons (in a course loaded without drafts, those
     * whose lessons are all drafts) are removed, since the pager has no page to show for them.
     */
    public static void initUnits(List<CourseUnit> units, boolean removeEmpty) {
        if (units == null || !removeEmpty) {
            return;
        }
        for (Iterator<CourseUnit> it = units.iterator(); it.hasNext(); ) {
            CourseUnit unit = it.next();
            if (unit.lessons == null || unit.lessons.isEmpty()) {
                it.remove();
            }
        }
    }
}
