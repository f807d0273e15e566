package app.registry;

import app.session.TrackedSession;

import java.util.ArrayList;
import java.util.Collection;

/** The sessions being tracked; the view walk and the report tasks read them here. */
public class SessionRegistry {

    private static final SessionRegistry instance = new SessionRegistry();

    /**
     * getSessions returns this same list, not a copy, so readers see later changes.
     */
    public final ArrayList<TrackedSession> sessions = new ArrayList<>();

    public static SessionRegistry getInstance() {
        return instance;
    }

    public Collection<TrackedSession> getSessions() {
        return sessions;
    }

}
