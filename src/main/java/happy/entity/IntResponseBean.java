/*
 * Fixes BaseResponseBean's payload type to Integer and adds nothing else.
 */
package happy.entity;

public class IntResponseBean extends BaseResponseBean<Integer> {
}
