/*
 * Binder returned by PushService.onBind. It holds the service and adds no transactions.
 */
package happy.service;

class PushBinder extends IPushStub{
	final PushService pushService;

	PushBinder(PushService pushservice){
		pushService = pushservice;
	}
}
