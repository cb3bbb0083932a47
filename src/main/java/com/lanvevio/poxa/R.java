package com.lanvevio.poxa;

public final class R {
    private R() {}

    public static final class color {
        public static int black = 2131034145;
        public static int gray = 2131034206;
        public static int primary = 2131034862;
        public static int primary_dark = 2131034863;
        public static int server_checking = 2131034878;
        public static int server_offline = 2131034879;
        public static int server_online = 2131034880;
        public static int white = 2131034889;

        private color() {}
    }

    public static final class drawable {
        public static int bg_button_outline = 2131165306;
        public static int bg_estado = 2131165307;
        public static int bg_spinner = 2131165308;
        public static int border_background = 2131165309;
        public static int button_primary = 2131165318;
        public static int button_secondary = 2131165319;
        public static int circle_gray = 2131165320;
        public static int circle_green = 2131165321;
        public static int circle_red = 2131165322;
        public static int edittext_border = 2131165328;
        public static int ic_crown = 2131165338;
        public static int ic_email = 2131165339;
        public static int ic_launcher_background = 2131165341;
        public static int ic_launcher_foreground = 2131165342;
        public static int ic_logout = 2131165343;
        public static int ic_offline = 2131165351;
        public static int ic_online = 2131165352;
        public static int ic_pdf_blue = 2131165353;
        public static int ic_phone = 2131165354;
        public static int ic_web = 2131165356;
        public static int logo_cofradia = 2131165357;
        public static int spinner_background = 2131165430;

        private drawable() {}
    }

    public static final class id {
        public static int action_logout = 2131230782;
        public static int btnAnterior = 2131230819;
        public static int btnAplicarPrezoUnico = 2131230820;
        public static int btnCancelar = 2131230821;
        public static int btnCompartir = 2131230822;
        public static int btnComprar = 2131230823;
        public static int btnCompras = 2131230824;
        public static int btnDescargar = 2131230825;
        public static int btnDocRexistro = 2131230826;
        public static int btnEstadisticas = 2131230827;
        public static int btnEstadoPagos = 2131230828;
        public static int btnEtiquetas = 2131230829;
        public static int btnFacturas = 2131230830;
        public static int btnGuardar = 2131230831;
        public static int btnListado = 2131230832;
        public static int btnLogin = 2131230833;
        public static int btnLotesVenta = 2131230834;
        public static int btnParticipar = 2131230835;
        public static int btnPoxar = 2131230836;
        public static int btnPreferencias = 2131230837;
        public static int btnPrevia = 2131230838;
        public static int btnPujasOnline = 2131230839;
        public static int btnSair = 2131230840;
        public static int btnSiguiente = 2131230841;
        public static int chartCon = 2131230855;
        public static int checkBox = 2131230856;
        public static int chkRecordar = 2131230859;
        public static int estadoIndicator = 2131230926;
        public static int etPassword = 2131230927;
        public static int etPrecio = 2131230928;
        public static int etPrezoUnico = 2131230929;
        public static int etUsuario = 2131230930;
        public static int layoutBotonesCompra = 2131230984;
        public static int layoutBotonesPrincipales = 2131230985;
        public static int layoutInfo = 2131230986;
        public static int layoutLotes = 2131230987;
        public static int layoutNotificaciones = 2131230988;
        public static int layoutVistaPrincipal = 2131230989;
        public static int lineChart = 2131230995;
        public static int logo = 2131230999;
        public static int main = 2131231001;
        public static int photoView = 2131231110;
        public static int progressBar = 2131231115;
        public static int recyclerView = 2131231121;
        public static int rvCompras = 2131231130;
        public static int rvEstads = 2131231131;
        public static int rvFacturas = 2131231132;
        public static int rvLotes = 2131231133;
        public static int rvLotesPrevia = 2131231134;
        public static int rvPagos = 2131231135;
        public static int spinnerAno = 2131231176;
        public static int spinnerEspe = 2131231177;
        public static int spinnerEstado = 2131231178;
        public static int swipeRefresh = 2131231200;
        public static int switchNotificaciones = 2131231201;
        public static int toolbar = 2131231237;
        public static int tvBase = 2131231249;
        public static int tvCifEmpresa = 2131231250;
        public static int tvClienteCif = 2131231251;
        public static int tvClienteNombre = 2131231252;
        public static int tvClientes = 2131231253;
        public static int tvConcepto = 2131231254;
        public static int tvDetalle = 2131231255;
        public static int tvEmail = 2131231256;
        public static int tvEmpresaCif = 2131231257;
        public static int tvEmpresaNombre = 2131231258;
        public static int tvEmpty = 2131231259;
        public static int tvEspecie = 2131231260;
        public static int tvEspecies = 2131231261;
        public static int tvEstado = 2131231262;
        public static int tvEstadoPuja = 2131231263;
        public static int tvFactura = 2131231264;
        public static int tvFecha = 2131231265;
        public static int tvFechaHora = 2131231266;
        public static int tvFechaPago = 2131231267;
        public static int tvHoraInicio = 2131231268;
        public static int tvImporte = 2131231269;
        public static int tvImpostos = 2131231270;
        public static int tvInfo = 2131231271;
        public static int tvInfoClientes = 2131231272;
        public static int tvKgs = 2131231273;
        public static int tvKilos = 2131231274;
        public static int tvLote = 2131231275;
        public static int tvLotes = 2131231276;
        public static int tvNombre = 2131231277;
        public static int tvNombreEmpresa = 2131231278;
        public static int tvPMed = 2131231279;
        public static int tvPagina = 2131231280;
        public static int tvPrecio = 2131231281;
        public static int tvPrecioActual = 2131231282;
        public static int tvPrezoSaida = 2131231283;
        public static int tvProveedor = 2131231284;
        public static int tvServerStatus = 2131231285;
        public static int tvTelefono = 2131231286;
        public static int tvTiempoRestante = 2131231287;
        public static int tvTipoPoxa = 2131231288;
        public static int tvTituloPoxa = 2131231289;
        public static int tvTotal = 2131231290;
        public static int tvUltimasVentas = 2131231291;
        public static int tvVenta = 2131231292;
        public static int tvWeb = 2131231293;
        public static int viewServerStatus = 2131231300;

        private id() {}
    }

    public static final class layout {
        public static int activity_dashboard = 2131427356;
        public static int activity_estadisticas = 2131427357;
        public static int activity_facturas_list = 2131427358;
        public static int activity_login = 2131427359;
        public static int activity_lotes_venda = 2131427360;
        public static int activity_main = 2131427361;
        public static int activity_mis_compras = 2131427362;
        public static int activity_pagos_list = 2131427363;
        public static int activity_poxa_detail = 2131427364;
        public static int activity_poxa_list = 2131427365;
        public static int activity_poxa_previa = 2131427366;
        public static int activity_preferencias = 2131427367;
        public static int activity_visor_pdf = 2131427368;
        public static int item_compra = 2131427387;
        public static int item_compra_header = 2131427388;
        public static int item_compra_simple = 2131427389;
        public static int item_estadistica = 2131427390;
        public static int item_factura = 2131427391;
        public static int item_historico = 2131427392;
        public static int item_lote = 2131427393;
        public static int item_lote_previa = 2131427394;
        public static int item_lote_seleccion = 2131427395;
        public static int item_pago = 2131427396;
        public static int item_poxa = 2131427397;

        private layout() {}
    }

    public static final class menu {
        public static int menu_poxa_list = 2131558400;
        private menu() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_round = 2131623937;
        private mipmap() {}
    }

    public static final class raw {
        public static int campana = 2131755008;
        public static int sounderr = 2131755009;
        public static int soundok = 2131755010;
        private raw() {}
    }

    public static final class string {
        public static int app_name = 2131820572;
        private string() {}
    }

    public static final class style {
        public static int DrawerArrowStyle = 2131886370;
        public static int Theme_DORPoxa = 2131886626;
        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;
        public static int file_paths = 2132017154;
        public static int network_security_config = 2132017155;
        private xml() {}
    }
}
