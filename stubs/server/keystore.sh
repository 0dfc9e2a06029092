#!/bin/sh
# Makes the key and trust stores of the stub server (stubserver.StubServer, a stand-in for the app's
# server) in DIR, only if they are not there yet:
#   DIR/stub.jks        key pair alias "stub" (RSA 2048, 3650 days, CN=portal.example, SAN = every host
#                       name of stubs/server/hosts), for -Dstub.keystore
#   DIR/stub.crt        its certificate (PEM), e.g. for curl --cacert
#   DIR/stub-trust.jks  that certificate as a trusted entry, for -Djavax.net.ssl.trustStore
# Password of both stores: changeit.
# Usage: keystore.sh DIR
set -e
if [ $# -ne 1 ]; then
    echo "usage: $0 DIR" >&2
    exit 2
fi
DIR=$1
HOSTS="$(dirname "$0")/hosts"
mkdir -p "$DIR"

if [ ! -f "$DIR/stub.jks" ]; then
    SAN=$(sed -e 's/#.*//' "$HOSTS" | awk '{ for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i }')
    keytool -genkeypair -noprompt -alias stub -keyalg RSA -keysize 2048 -validity 3650 \
        -dname "CN=portal.example" -ext "SAN=$SAN" \
        -keystore "$DIR/stub.jks" -storetype JKS -storepass changeit -keypass changeit
fi
if [ ! -f "$DIR/stub.crt" ]; then
    keytool -exportcert -rfc -alias stub -keystore "$DIR/stub.jks" -storepass changeit -file "$DIR/stub.crt"
fi
if [ ! -f "$DIR/stub-trust.jks" ]; then
    keytool -importcert -noprompt -alias stub -file "$DIR/stub.crt" \
        -keystore "$DIR/stub-trust.jks" -storetype JKS -storepass changeit
fi
