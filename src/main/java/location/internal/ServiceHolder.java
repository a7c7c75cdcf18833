/*
 * Gives the registry its client and that client's service, cast to LocationManagerService on each
 * getService call.
 */
package location.internal;

public final class ServiceHolder {
   public final GmsServiceClient client;

   public ServiceHolder(final GmsServiceClient pClient) {
      this.client = pClient;
   }

   public final LocationManagerService getService() {
      return (LocationManagerService)this.client.getService();
   }
}
