// Stand-in for Forge's NetworkEvent.Context: the in-process client runs enqueued work at once.
package net.minecraftforge.network;

public class NetworkEvent {

    public static class Context {

        private boolean packetHandled;
        public void enqueueWork(Runnable work) { work.run(); }
        public void setPacketHandled(boolean packetHandled) { this.packetHandled = packetHandled; }
    }
}
