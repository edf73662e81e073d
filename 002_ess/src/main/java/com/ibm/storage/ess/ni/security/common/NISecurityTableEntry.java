package com.ibm.storage.ess.ni.security.common;

import java.io.Serializable;

/**
 * The security settings record of the repository: the login and password rules plus the
 * repository state flags. It is stored Java-serialized in the security settings file and sent to
 * the peer HMC during synchronization, so its serialVersionUID must not change.
 */
public class NISecurityTableEntry implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    private int maxFailedLogins;
    private int daysToExpire;
    private int passwordMinLength;
    private int passwordMinAge;
    private int passwordHistory;

    /** True when the local repository is the one in use. */
    private boolean repositoryUsed;
    /** True once the stored passwords are hashed. */
    private boolean passwordsHashed;
    /** True after a reset was applied to this repository alone, without the peer. */
    private boolean singleLocalReset;
    /** True while the repositories of the two HMCs may differ. */
    private boolean outOfSyncHMCs;

    /**
     * The password rules start at their defaults and the repositories count as in sync.
     *
     * @param maxFailedLogins failed logins that lock an account, 0 for never
     * @param daysToExpire days before a password expires, 0 for never
     * @param repositoryUsed whether the local repository is in use
     * @param passwordsHashed whether the stored passwords are hashed
     * @param singleLocalReset whether a reset was applied to this repository alone
     */
    public NISecurityTableEntry(int maxFailedLogins, int daysToExpire, boolean repositoryUsed,
                                boolean passwordsHashed, boolean singleLocalReset) {
        this.maxFailedLogins = maxFailedLogins;
        this.daysToExpire = daysToExpire;
        this.repositoryUsed = repositoryUsed;
        this.passwordsHashed = passwordsHashed;
        this.singleLocalReset = singleLocalReset;
        this.outOfSyncHMCs = false;
        this.passwordMinLength = NISecurityDefault.DEFAULT_PASSWORD_MIN_LENGTH;
        this.passwordMinAge = NISecurityDefault.DEFAULT_PASSWORD_MIN_AGE;
        this.passwordHistory = NISecurityDefault.DEFAULT_PASSWORD_HISTORY;
    }

    public int getMaxFailedLogins() {
        return maxFailedLogins;
    }

    public void setMaxFailedLogins(int maxFailedLogins) {
        this.maxFailedLogins = maxFailedLogins;
    }

    public boolean isValidMaxFailedLogins(int value) {
        return value >= NISecurityDefault.MIN_VALUE_MAX_FAILED_LOGINS
            && value <= NISecurityDefault.MAX_VALUE_MAX_FAILED_LOGINS;
    }

    public int getDaysToExpire() {
        return daysToExpire;
    }

    public void setDaysToExpire(int daysToExpire) {
        this.daysToExpire = daysToExpire;
    }

    public boolean isValidDaysToExpire(int value) {
        return value >= NISecurityDefault.MIN_VALUE_DAYS_TO_EXPIRE
            && value <= NISecurityDefault.MAX_VALUE_DAYS_TO_EXPIRE;
    }

    public int getPasswordMinLength() {
        return passwordMinLength;
    }

    public void setPasswordMinLength(int passwordMinLength) {
        this.passwordMinLength = passwordMinLength;
    }

    public boolean isValidPasswordMinLength(int value) {
        return value >= NISecurityDefault.MIN_VALUE_PASSWORD_MIN_LENGTH
            && value <= NISecurityDefault.MAX_VALUE_PASSWORD_MIN_LENGTH;
    }

    public int getPasswordMinAge() {
        return passwordMinAge;
    }

    public void setPasswordMinAge(int passwordMinAge) {
        this.passwordMinAge = passwordMinAge;
    }

    /**
     * The minimum age is at least 0 and, like the expiry, at most the largest day count.
     */
    public boolean isValidPasswordMinAge(int value) {
        return value >= NISecurityDefault.MIN_VALUE_PASSWORD_MIN_AGE
            && value <= NISecurityDefault.MAX_VALUE_DAYS_TO_EXPIRE;
    }

    public int getPasswordHistory() {
        return passwordHistory;
    }

    public void setPasswordHistory(int passwordHistory) {
        this.passwordHistory = passwordHistory;
    }

    public boolean isValidPasswordHistory(int value) {
        return value >= NISecurityDefault.MIN_VALUE_PASSWORD_HISTORY
            && value <= NISecurityDefault.MAX_VALUE_PASSWORD_HISTORY;
    }

    /**
     * Puts every password rule back to its default; the state flags are kept.
     */
    public void resetPasswordSettings() {
        maxFailedLogins = NISecurityDefault.MAX_FAILED_LOGINS;
        daysToExpire = NISecurityDefault.DAYS_TO_EXPIRE;
        passwordMinLength = NISecurityDefault.DEFAULT_PASSWORD_MIN_LENGTH;
        passwordMinAge = NISecurityDefault.DEFAULT_PASSWORD_MIN_AGE;
        passwordHistory = NISecurityDefault.DEFAULT_PASSWORD_HISTORY;
    }

    public boolean getRepositoryUsed() {
        return repositoryUsed;
    }

    public boolean arePasswordsHashed() {
        return passwordsHashed;
    }

    public void setPasswordsHashed(boolean passwordsHashed) {
        this.passwordsHashed = passwordsHashed;
    }

    public boolean getSingleLocalReset() {
        return singleLocalReset;
    }

    public void setSingleLocalReset(boolean singleLocalReset) {
        this.singleLocalReset = singleLocalReset;
    }

    public boolean getOutOfSyncHMCs() {
        return outOfSyncHMCs;
    }

    public void setOutOfSyncHMCs(boolean outOfSyncHMCs) {
        this.outOfSyncHMCs = outOfSyncHMCs;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // cannot happen, the class is Cloneable
            throw new InternalError(e.toString());
        }
    }

    /**
     * Two HMCs are in sync when their password rules and repository choice match; the state
     * flags describe each side's own history and are left out.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NISecurityTableEntry)) {
            return false;
        }
        NISecurityTableEntry other = (NISecurityTableEntry) obj;
        return maxFailedLogins == other.maxFailedLogins
            && daysToExpire == other.daysToExpire
            && passwordMinLength == other.passwordMinLength
            && passwordMinAge == other.passwordMinAge
            && passwordHistory == other.passwordHistory
            && repositoryUsed == other.repositoryUsed;
    }

    public int hashCode() {
        int result = 17;
        result = 31 * result + maxFailedLogins;
        result = 31 * result + daysToExpire;
        result = 31 * result + passwordMinLength;
        result = 31 * result + passwordMinAge;
        result = 31 * result + passwordHistory;
        result = 31 * result + (repositoryUsed ? 1 : 0);
        return result;
    }

    public String toString() {
        return "NISecurityTableEntry[maxFailedLogins = " + maxFailedLogins
            + ", daysToExpire = " + daysToExpire
            + ", passwordMinLength = " + passwordMinLength
            + ", passwordMinAge = " + passwordMinAge
            + ", passwordHistory = " + passwordHistory
            + ", repositoryUsed = " + repositoryUsed
            + ", passwordsHashed = " + passwordsHashed
            + ", singleLocalReset = " + singleLocalReset
            + ", outOfSyncHMCs = " + outOfSyncHMCs + "]";
    }
}
