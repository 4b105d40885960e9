/*
 * Keeps a snapshot of one baby's id and name, built through Builder.
 */
package com.quasatra.seven.pojo;

public class BabyNote {
    private String babyName;
    private String babyId;
    private Baby baby;

    /**
     * Copies uuid and name at build time, so a later rename of the Baby does not reach babyName;
     * build throws if withBaby was not given a baby.
     */
    private BabyNote(Builder builder) {
        baby = builder.baby;
        babyId = baby.getUuid();
        babyName = baby .getName();

    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getBabyName() {
        return babyName;
    }

    public String getBabyId() {
        return babyId;
    }

    public static final class Builder {
        private Baby baby;

        private Builder() {
        }

        public Builder withBaby(Baby baby) {
            this.baby = baby;
            return this;
        }

        public BabyNote build() {
            return new BabyNote(this);
        }
    }
}
