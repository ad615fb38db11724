/*
 * Runnable that saves the community at a fixed adapter position as joined, through CommunityEntity
 * with the adapter's context.
 */
package app.ui;

import com.talbevel.app.entities.CommunityEntity;

public class JoinCommunityTask implements Runnable {

    public final CommunityListAdapter parent;
    public final int position;

    public JoinCommunityTask(CommunityListAdapter adapter, int pos) {

        this.parent = adapter;
        this.position = pos;
    }

    @Override
    public void run() {

        // The position is read only when run executes, so the list must still hold that index
        // then.
        new CommunityEntity(parent.context).saveCommunityJoined(parent.communities.get(position));
    }
}
