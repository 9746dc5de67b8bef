/*
 * Removes one saved account when its row's action button is clicked. The stored account and its
 * record are deleted by user id, then the list entry is removed and the list refreshed.
 */
package happy.view;

import android.view.View;

import happy.entity.User;
import happy.util.LogUtil;

/**
 * 删除账号列表项点击监听函数.
 */
class RemoveAccountClickListener implements View.OnClickListener {
    final AccountAdapter owner;
    private int         position;

    RemoveAccountClickListener(AccountAdapter activity, int pos){
        owner =  activity;
        position = pos;
    }

    /** {@inheritDoc} */
    @Override
    public void onClick(View v) {
        if (v.getId() == owner.holder.actionButton.getId()) {
            LogUtil.info("你选中了第"+position+"个账号");
            //清除对应的账号信息
            owner.removeAccount(((User) owner.accounts.get(position)).id);
            owner.removeAccountRecord(((User) owner.accounts.get(position)).id);
            //从列表中移除
            owner.accounts.remove(position);
            owner.notifyDataSetChanged();
        }
    }
}
