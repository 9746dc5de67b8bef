/*
 * Orders user maps for the room's user list. It reads their "id", "rank", "level" and "leader"
 * values and the room's micUserIds. A result of -1 puts user1 first and 1 puts user2 first; the
 * method never returns 0.
 */
package happy;

import java.util.Comparator;
import java.util.Map;

import happy.util.LogUtil;

class UserRankComparator implements Comparator<Object> {

	UserRankComparator(ChatRoom chatRoom) {
		this.chatRoom = chatRoom;
	}
	final ChatRoom chatRoom;

	// Users on the mic come first by mic position; the rest are ordered by rank,
	// level and leader values, with the user id deciding ties.
	public int compareUsers(Map<?, ?> user1, Map<?, ?> user2) {
		// -1 is the default. Every branch below sets 1 only when user2 should come first, and any
		// case that matches no branch keeps user1 first.
		int result = -1;
		// A null user1 goes last. A null user2 leaves -1, so it also goes last.
		if (user1 == null) {
			result = 1;
		} else if (user2 != null) {
			int nUid1 = Integer.valueOf((String) user1
					.get("id"));
			int nUid2 = Integer.valueOf((String) user2
					.get("id"));
			int nMicIndex2 = -1;
			int nMicIndex1 = -1;
			// Only positive mic ids count. Because of the else-if, when both maps share an id only
			// nMicIndex1 is set.
			for (int nTargetPos = 0; nTargetPos < chatRoom.roomSession.roomInfo.micUserIds.length; nTargetPos++) {
				int nMicUid = chatRoom.roomSession.roomInfo.micUserIds[nTargetPos];
				if (nMicUid > 0 && nMicUid == nUid1) {
					nMicIndex1 = nTargetPos;
				} else if (nMicUid > 0 && nMicUid == nUid2) {
					nMicIndex2 = nTargetPos;
				}
			}
			if ((nMicIndex1 >= 0) && (nMicIndex2 >= 0)) {
				LogUtil.verbose("ChatRoom",
						"compareList mic1:mic2 --" + nMicIndex1 + ","
								+ nMicIndex2);
				// When both users are on the mic, the lower mic position comes first. For
				// positions 2 and 0 the result is 1, so user2 leads.
				if (nMicIndex1 >= nMicIndex2) {
					result = 1;
				}
			} else if (nMicIndex1 < 0) {
				if (nMicIndex2 >= 0) {
					result = 1;
				} else {
					int nRoomRank1 = (Integer) user1.get("rank");
					int nRoomRank2 = (Integer) user2.get("rank");
					// If either rank is 9999, ranks decide alone. Equal ranks fall to the smaller
					// id, otherwise the higher rank comes first: 9999 against 5 gives -1.
					if (nRoomRank1 != 9999 && nRoomRank2 != 9999) {
						int nMirLevel1 = (Integer) user1.get("level");
						int nMirLevel2 = (Integer) user2.get("level");
						// The first group is levels 30 to 299 excluding 36: higher level first,
						// then the smaller id. For levels 40 and 40 with ids 7 and 3, 7 >= 3 gives
						// 1, so user2 leads.
						if ((nMirLevel1 >= 30) && (nMirLevel1 < 300) && (nMirLevel1 != 36)
								&& (nMirLevel2 >= 30) && (nMirLevel2 < 300) && (nMirLevel2 != 36)) {
							if (nMirLevel1 <= nMirLevel2) {
								if (nMirLevel1 < nMirLevel2) {
									result = 1;
								} else if (nUid1 >= nUid2) {
									result = 1;
								}
							}
						} else if ((nMirLevel1 < 30) || (nMirLevel1 >= 300) || (nMirLevel1 == 36)) {
							if ((nMirLevel2 >= 30) && (nMirLevel2 < 300) && (nMirLevel2 != 36)) {
								result = 1;
							} else {
								int leadship1 = (Integer) user1
										.get("leader");
								int leadship2 = (Integer) user2
										.get("leader");
								// Next come users with leader 100 to 120: higher leader first,
								// then higher level, then smaller id.
								if ((leadship1 >= 100) && (leadship1 <= 120)
										&& (leadship2 >= 100) && (leadship2 <= 120)) {
									if (leadship1 <= leadship2) {
										if (leadship1 < leadship2) {
											result = 1;
										} else if (nMirLevel1 <= nMirLevel2) {
											if (nMirLevel1 < nMirLevel2) {
												result = 1;
											} else if (nUid1 >= nUid2) {
												result = 1;
											}
										}
									}
								} else if ((leadship1 < 100) || (leadship1 > 120)) {
									if ((leadship2 >= 100) && (leadship2 <= 120)) {
										result = 1;
									} else if ((nMirLevel1 == 36) && (nMirLevel2 == 36)) {
										if (nUid1 >= nUid2) {
											result = 1;
										}
									} else if (nMirLevel1 != 36) {
										if (nMirLevel2 == 36) {
											result = 1;
										} else if ((nMirLevel1 >= 21) && (nMirLevel1 <= 26)
												&& (nMirLevel2 >= 21) && (nMirLevel2 <= 26)) {
											if (nMirLevel1 <= nMirLevel2) {
												if (nMirLevel1 < nMirLevel2) {
													result = 1;
												} else if (leadship1 <= leadship2) {
													if (leadship1 < leadship2) {
														result = 1;
													} else if (nUid1 >= nUid2) {
														result = 1;
													}
												}
											}
										} else if ((nMirLevel1 < 21) || (nMirLevel1 > 26)) {
											if ((nMirLevel2 >= 21) && (nMirLevel2 <= 26)) {
												result = 1;
											} else if ((nMirLevel1 == 300) && (nMirLevel2 == 300)) {
												if (nUid1 >= nUid2) {
													result = 1;
												}
											} else if (nMirLevel1 != 300) {
												if (nMirLevel2 == 300) {
													result = 1;
												} else if ((nMirLevel1 == 500) && (nMirLevel2 == 500)) {
													if (nUid1 >= nUid2) {
														result = 1;
													}
												} else if (nMirLevel1 != 500) {
													if (nMirLevel2 == 500) {
														result = 1;
													} else if ((nMirLevel1 >= 11) && (nMirLevel1 <= 14)
															&& (nMirLevel2 >= 11) && (nMirLevel2 <= 14)) {
														if (nMirLevel1 <= nMirLevel2) {
															if (nMirLevel1 < nMirLevel2) {
																result = 1;
															} else if (leadship1 <= leadship2) {
																if (leadship1 < leadship2) {
																	result = 1;
																} else if (nUid1 >= nUid2) {
																	result = 1;
																}
															}
														}
													} else if ((nMirLevel1 < 11) || (nMirLevel1 > 14)) {
														if ((nMirLevel2 >= 11) && (nMirLevel2 <= 14)) {
															result = 1;
														} else if (nMirLevel1 <= nMirLevel2) {
															if (nMirLevel1 < nMirLevel2) {
																result = 1;
															} else if (leadship1 <= leadship2) {
																if (leadship1 < leadship2) {
																	result = 1;
																} else if (nUid1 >= nUid2) {
																	result = 1;
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					} else if (nRoomRank1 == nRoomRank2) {
						if (nUid1 >= nUid2) {
							result = 1;
						}
					} else if (nRoomRank1 <= nRoomRank2) {
						result = 1;
					}
				}
			}
		}
		return result;
	}

	public int compare(Object user1, Object user2) {
		return compareUsers((Map<?, ?>) user1,
				(Map<?, ?>) user2);
	}
}
