<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" omit-xml-declaration="yes"/>
  <xsl:template match="/order">
    <invoice order="{id}"><total><xsl:value-of select="amount"/></total></invoice>
  </xsl:template>
</xsl:stylesheet>
