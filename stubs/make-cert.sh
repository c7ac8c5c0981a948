#!/usr/bin/env bash
# Stand-in for the store's remote servers: TLS material for stubs/server (StubServer). One self-signed certificate
# whose SANs are the app's fixed host names and the stand-in store's own and assets (aws_url) hosts, its keystore
# (server side) and a trust store holding it (client JVM: -Djavax.net.ssl.trustStore). Usage: make-cert.sh [out dir]
# (skips if made for these hosts).
set -euo pipefail
D=${1:-target/stub-tls}; P=changeit
HOSTS="admin.storeportal.example wordpress.api.storeportal.example api.builder.example store.storeportal.example assets.storeportal.example"
[ -f "$D/truststore.p12" ] && [ -f "$D/server.p12" ] && [ "$(cat "$D/hosts" 2>/dev/null)" = "$HOSTS" ] && exit 0
mkdir -p "$D"; rm -f "$D/server.p12" "$D/stub.crt" "$D/truststore.p12"
san=$(printf 'dns:%s,' $HOSTS)ip:127.0.0.1
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=storeportal stand-in" \
  -ext "SAN=$san" -keystore "$D/server.p12" -storetype PKCS12 -storepass $P -keypass $P
keytool -exportcert -rfc -alias stub -keystore "$D/server.p12" -storepass $P -file "$D/stub.crt"
keytool -importcert -noprompt -alias stub -file "$D/stub.crt" -keystore "$D/truststore.p12" -storetype PKCS12 -storepass $P
echo "$HOSTS" > "$D/hosts"
echo "stub-tls: $D (SAN $san)"
