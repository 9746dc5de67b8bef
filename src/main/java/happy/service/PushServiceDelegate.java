/*
 * PushStub subclass that holds the PushService it was created for.
 */
package happy.service;

class PushServiceDelegate extends PushStub {
   final PushService pushService;

   PushServiceDelegate(PushService service) {
      this.pushService = service;
   }
}
