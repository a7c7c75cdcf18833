package brivolio;

/**
 * Holds a mutable fragment reference that stays null until assigned.
 */
public final class BrivoLioPresenter {

    public BrivoLioFragment2 holder;
}
