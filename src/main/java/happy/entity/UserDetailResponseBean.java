/*
 * Fixes BaseResponseBean's payload type to UserDetailBean and adds no members.
 */
package happy.entity;

public class UserDetailResponseBean extends BaseResponseBean<UserDetailBean> {
}
