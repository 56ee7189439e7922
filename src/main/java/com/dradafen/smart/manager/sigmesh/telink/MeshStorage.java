package com.dradafen.smart.manager.sigmesh.telink;

import java.util.List;

/**
 * A mesh network in the JSON form of the mesh configuration database, as the cloud and the
 * gateways exchange it. Addresses and keys are upper-case hex strings; a node's MAC has no colons.
 */
public class MeshStorage {
    public String meshUUID;
    public String meshName;
    public List<Provisioner> provisioners;
    public List<NetworkKey> netKeys;
    public List<ApplicationKey> appKeys;
    public List<Node> nodes;
    public List<Group> groups;
    public String ivIndex;

    public static class Provisioner {
        public String provisionerName;
        public String UUID;
        public List<AddressRange> allocatedUnicastRange;

        public static class AddressRange {
            public String lowAddress;
            public String highAddress;
        }
    }

    public static class NetworkKey {
        public String name;
        public int index;
        public String key;
    }

    public static class ApplicationKey {
        public String name;
        public int index;
        public int boundNetKey;
        public String key;
    }

    public static class Node {
        public String UUID;
        public String unicastAddress;
        public String deviceKey;
        public String macAddress;
        public List<Element> elements;

        public static class Element {
            public int index;
            public List<Model> models;
        }

        public static class Model {
            public String modelId;
            //订阅的群组地址
            public List<String> subscribe;
        }
    }

    public static class Group {
        public String name;
        public String address;
    }
}
