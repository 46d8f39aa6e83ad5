#!/bin/sh
# Makes the test TLS files of the stand-in servers (run from anywhere; needs the JDK's keytool):
#   stubs/tls/server.p12     the servers' key and certificate chain (password changeit)
#   stubs/tls/truststore.p12 the test CA's certificate, for -Djavax.net.ssl.trustStore (password changeit)
#   src/main/res/raw/ss      the test CA's certificate (PEM), which the app pins
# The test CA stands in for the certificate authority of the real servers; its key is thrown away.
set -e
cd "$(dirname "$0")"
RAW=../../src/main/res/raw
WORK=$(mktemp -d)
trap 'rm -rf "$WORK"' EXIT
PW=changeit
DAYS=7300
SAN=dns:api.backend.example,dns:backend.example,dns:shop-backend.example,dns:shop-server.example,dns:shopserver.example,dns:api.shop-backend.example,dns:api.lanvemex.com,dns:www.shop.example,dns:localhost,ip:127.0.0.1

rm -f server.p12 truststore.p12
keytool -genkeypair -alias ca -keyalg RSA -keysize 2048 -validity $DAYS -dname "CN=Selfie Shoppe Test CA" \
    -ext bc:c -ext ku=keyCertSign,cRLSign -keystore "$WORK/ca.p12" -storetype PKCS12 -storepass $PW
keytool -exportcert -alias ca -rfc -keystore "$WORK/ca.p12" -storepass $PW -file "$WORK/ca.pem"

keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity $DAYS -dname "CN=shop-backend.example" \
    -keystore server.p12 -storetype PKCS12 -storepass $PW
keytool -certreq -alias server -keystore server.p12 -storepass $PW -file "$WORK/server.csr"
keytool -gencert -alias ca -keystore "$WORK/ca.p12" -storepass $PW -infile "$WORK/server.csr" -outfile "$WORK/server.pem" \
    -rfc -validity $DAYS -ext san=$SAN -ext ku=digitalSignature,keyEncipherment -ext eku=serverAuth
keytool -importcert -alias ca -noprompt -keystore server.p12 -storepass $PW -file "$WORK/ca.pem"
keytool -importcert -alias server -keystore server.p12 -storepass $PW -file "$WORK/server.pem"
keytool -delete -alias ca -keystore server.p12 -storepass $PW

keytool -importcert -alias ca -noprompt -keystore truststore.p12 -storetype PKCS12 -storepass $PW -file "$WORK/ca.pem"
mkdir -p $RAW
cp "$WORK/ca.pem" $RAW/ss
