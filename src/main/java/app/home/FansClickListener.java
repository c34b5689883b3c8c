package app.home;

import android.content.Intent;
import android.view.View;

import com.obsanix.lookme.components.activity.user.LMUserInfoGuestActivity;

/**
 * Reads the owner's users, currentUserId and context when the click happens.
 */
class FansClickListener implements View.OnClickListener
{

    final WhoToFanAdapter owner;
    final int position;

    FansClickListener(WhoToFanAdapter owner, int position)
    {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        // Clicking the current user's own entry does nothing. Any other user opens the guest
        // profile with the "id" extra.
        if (!owner.users.get(position).getId().equals(owner.currentUserId))
        {
            Intent intent = new Intent(owner.context, LMUserInfoGuestActivity.class);
            intent.putExtra("id", owner.users.get(position).getId());
            owner.context.startActivity(intent);
        }
    }
}
