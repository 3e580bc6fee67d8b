/*
 * Promotion record whose equality and hash depend only on id. Two instances with the same id but a
 * different name, times or status are therefore equal and collapse to one in a HashSet. status
 * defaults to PROMOTION_STATUS_OPEN.
 */
package com.minovo.helper.model.pojo;

import java.util.Objects;

public class Promotion {
    public static final int PROMOTION_STATUS_CLOSE = 0;
    public static final int PROMOTION_STATUS_OPEN = 1;

    public int id;
    public String name;
    public String begin_time;
    public String end_time;
    public int status = PROMOTION_STATUS_OPEN;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Promotion promotion = (Promotion) o;
        return id == promotion.id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
