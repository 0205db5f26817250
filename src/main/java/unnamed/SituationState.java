/*
 * Immutable snapshot of the app's situation: screen and network type, a connectivity flag, a cash
 * notice, subscription state, plan and dates, renewal info and an update time. equals and hashCode
 * cover all eleven fields. Nulls are allowed everywhere except screen, network and renewal, which
 * are dereferenced directly. copyWithUpdatedAt derives a changed copy, and toString prints Spanish
 * labels.
 */
package unnamed;

public final class SituationState {
    public final Long updatedAt;
    public final RenewalInfo renewal;
    public final String plan;
    public final String state;
    public final String until;
    public final Long trialUntil;
    public final boolean noInternet;
    public final Integer cashNotice;
    public final NetworkType network;
    public final ScreenType screen;
    public final boolean badDate;

    /**
     * renewal must be non-null, because getClass() throws NullPointerException otherwise. screen
     * and network are not checked here, but equals and hashCode call methods on them, so null
     * there fails later.
     */
    public SituationState(ScreenType screen, NetworkType network, boolean noInternet, Integer cashNotice, String state, String plan, String until, Long trialUntil, RenewalInfo renewal, boolean badDate, Long updatedAt) {
        renewal.getClass();
        this.screen = screen;
        this.network = network;
        this.noInternet = noInternet;
        this.cashNotice = cashNotice;
        this.state = state;
        this.plan = plan;
        this.until = until;
        this.trialUntil = trialUntil;
        this.renewal = renewal;
        this.badDate = badDate;
        this.updatedAt = updatedAt;
    }

    /**
     * fieldsMask decides which optional fields survive the copy. Bit 4 keeps noInternet, otherwise
     * it becomes false. Bit 8 keeps cashNotice, otherwise it becomes null. Every other field is
     * copied as is, and updatedAt is replaced. For example, mask 12 keeps both fields and mask 0
     * clears both.
     */
    public static SituationState copyWithUpdatedAt(SituationState source, Long newUpdatedAt, int fieldsMask) {
        ScreenType s = source.screen;
        NetworkType e = source.network;
        boolean si = (fieldsMask & 4) != 0 ? source.noInternet : false;
        Integer ac = (fieldsMask & 8) != 0 ? source.cashNotice : null;
        String st = source.state;
        String p = source.plan;
        String h = source.until;
        Long pr = source.trialUntil;
        RenewalInfo r = source.renewal;
        boolean m = source.badDate;
        r.getClass();
        return new SituationState(s, e, si, ac, st, p, h, pr, r, m, newUpdatedAt);
    }

    @Override
    public final boolean equals(Object obj) {
        // The same reference returns true at once. Otherwise the other object must be a
        // SituationState whose eleven fields all match, using null-safe comparison for the
        // nullable ones.
        if (this != obj) {
            return (obj instanceof SituationState)
                    && this.screen.equals(((SituationState) obj).screen)
                    && this.network.equals(((SituationState) obj).network)
                    && this.noInternet == ((SituationState) obj).noInternet
                    && AppUtils.equalsNullSafe(this.cashNotice, ((SituationState) obj).cashNotice)
                    && AppUtils.equalsNullSafe(this.state, ((SituationState) obj).state)
                    && AppUtils.equalsNullSafe(this.plan, ((SituationState) obj).plan)
                    && AppUtils.equalsNullSafe(this.until, ((SituationState) obj).until)
                    && AppUtils.equalsNullSafe(this.trialUntil, ((SituationState) obj).trialUntil)
                    && AppUtils.equalsNullSafe(this.renewal, ((SituationState) obj).renewal)
                    && this.badDate == ((SituationState) obj).badDate
                    && AppUtils.equalsNullSafe(this.updatedAt, ((SituationState) obj).updatedAt);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Chains field hashes with multiplier 31. Each step adds one field's hash (0 for null) and
        // multiplies by 31. The last field, updatedAt, is added without a final multiply. The two
        // booleans go through HashUtils.combine. The fields are the same ones equals compares, so
        // equal objects hash alike.
        int h = this.screen.hashCode();
        int withNetwork = (h * 31 + this.network.hashCode()) * 31;
        int withNoInternet = HashUtils.combine(withNetwork, 31, this.noInternet);
        int withCashNotice = (withNoInternet + (this.cashNotice == null ? 0 : this.cashNotice.hashCode())) * 31;
        String stateText = this.state;
        int beforeState = withCashNotice;
        int i = 0;
        int withState = (beforeState + (stateText == null ? 0 : stateText.hashCode())) * 31;
        String planText = this.plan;
        int beforePlan = withState;
        int withPlan = (beforePlan + (planText == null ? 0 : planText.hashCode())) * 31;
        String untilText = this.until;
        int beforeUntil = withPlan;
        int withUntil = (beforeUntil + (untilText == null ? 0 : untilText.hashCode())) * 31;
        if (this.trialUntil != null) {
            i = this.trialUntil.hashCode();
        }
        int withTrial = (withUntil + i) * 31;
        int beforeRenewal = withTrial;
        int withRenewal = (beforeRenewal + this.renewal.hashCode()) * 31;
        int withBadDate = HashUtils.combine(withRenewal, 31, this.badDate);
        int result = withBadDate;
        // i still holds trialUntil's hash here, so it must be reset. Without the reset, a null
        // updatedAt would add trialUntil's hash a second time.
        i = 0;
        if (this.updatedAt != null) {
            i = this.updatedAt.hashCode();
        }
        return (result + i);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Situacion(pantalla=");
        sb.append(this.screen);
        sb.append(", enMac=");
        sb.append(this.network);
        sb.append(", sinInternet=");
        sb.append(this.noInternet);
        sb.append(", avisoCaja=");
        sb.append(this.cashNotice);
        sb.append(", estado=");
        // Between the estado label and until's value, the helper receives state, the plan label,
        // plan and the hasta label.
        HashUtils.appendFields(sb, this.state, ", plan=", this.plan, ", hasta=");
        sb.append(this.until);
        sb.append(", pruebaHasta=");
        sb.append(this.trialUntil);
        sb.append(", renovar=");
        sb.append(this.renewal);
        sb.append(", fechaMal=");
        sb.append(this.badDate);
        sb.append(", actualizadoEn=");
        sb.append(this.updatedAt);
        sb.append(")");
        return sb.toString();
    }
}
